// Phone driver: Robolectric's ShadowActivity, also noting finishAffinity()/finishAndRemoveTask(), which end the activities below the caller too.
package phone;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Robolectric marks only the caller as finishing; Phone reads this set to finish the rest of the
 * task as a phone does (all the app's activities share one task and affinity).
 */
@Implements(Activity.class)
public class TaskShadowActivity extends ShadowActivity {

    static final Set<Activity> ENDED_TASK = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void finishAffinity() {
        ENDED_TASK.add(activity);
        super.finishAffinity();
    }

    @Implementation
    @Override
    protected void finishAndRemoveTask() {
        ENDED_TASK.add(activity);
        super.finishAndRemoveTask();
    }
}
