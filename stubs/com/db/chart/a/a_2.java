// Stand-in: com.db.chart.a.a_2 is williamchart's animation.Animation under its obfuscated name; a(int) is setDuration, a(TimeInterpolator) is setEasing.
package com.db.chart.a;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

public class a_2 {
    private long duration = 1000;
    private TimeInterpolator easing = new DecelerateInterpolator();

    /** setDuration(int) */
    public a_2 a(int duration) {
        this.duration = duration;
        return this;
    }

    /** setEasing(TimeInterpolator) */
    public a_2 a(TimeInterpolator easing) {
        this.easing = easing;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public TimeInterpolator getEasing() {
        return easing;
    }
}
