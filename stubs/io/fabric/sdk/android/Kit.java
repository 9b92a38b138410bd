// Stand-in: Fabric's Kit, the base of the kits handed to Fabric.with (Fabric isn't rebuilt; nothing is sent).
package io.fabric.sdk.android;

import java.util.Collection;
import java.util.Collections;

public abstract class Kit {
    /** The kits this kit brings along, registered with it (Crashlytics brings its core and Answers). */
    protected Collection<? extends Kit> getKits() {
        return Collections.emptyList();
    }
}
