// Stand-in: com.db.chart.a.a.b_2 is one of williamchart's animation.easing classes under its obfuscated name (the second in its package, taken as the bounce ease); hands on to android's BounceInterpolator.
package com.db.chart.a.a;

import android.animation.TimeInterpolator;
import android.view.animation.BounceInterpolator;

public class b_2 implements TimeInterpolator {
    private final BounceInterpolator interpolator = new BounceInterpolator();

    @Override
    public float getInterpolation(float input) {
        return interpolator.getInterpolation(input);
    }
}
