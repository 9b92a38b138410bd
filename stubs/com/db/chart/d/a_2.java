// Stand-in: com.db.chart.d.a_2 is williamchart's renderer.AxisRenderer under its obfuscated name; only its LabelPosition enum (a_3) is used.
package com.db.chart.d;

public abstract class a_2 {

    /** AxisRenderer.LabelPosition */
    public enum a_3 {
        NONE, OUTSIDE, INSIDE
    }
}
