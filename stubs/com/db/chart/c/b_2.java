// Stand-in: com.db.chart.c.b_2 is williamchart's model.BarSet under its obfuscated name; a(String, float) is addBar, a(int) is setColor.
package com.db.chart.c;

public class b_2 extends d {

    /** addBar(String, float) */
    public void a(String label, float value) {
        labels.add(label);
        values.add(value);
    }

    /** setColor(int) */
    public b_2 a(int color) {
        this.color = color;
        return this;
    }
}
