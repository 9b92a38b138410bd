// Stand-in: Fabric's Fabric; with() registers the kits it is given, which getKit() hands out (nothing is sent).
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {
    private static Fabric singleton;

    private final Context context;
    private final Map<Class<? extends Kit>, Kit> kits = new HashMap<>();

    private Fabric(Context context) {
        this.context = context;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        Fabric fabric = new Fabric(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        for (Kit kit : kits) {
            fabric.add(kit);
        }
        // Every call replaces the singleton, unlike Fabric, which keeps the first instance and
        // returns it from later with() calls.
        singleton = fabric;
        return fabric;
    }

    private void add(Kit kit) {
        if (!kits.containsKey(kit.getClass())) {
            kits.put(kit.getClass(), kit);
        }
        for (Kit child : kit.getKits()) {
            add(child);
        }
    }

    public static synchronized <T extends Kit> T getKit(Class<T> kitClass) {
        if (singleton == null) {
            throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        }
        return kitClass.cast(singleton.kits.get(kitClass));
    }

    public Context getContext() {
        return context;
    }
}
