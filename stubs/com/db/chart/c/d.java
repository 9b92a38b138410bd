// Stand-in: com.db.chart.c.d is williamchart's model.ChartSet under its obfuscated name (williamchart 2.4/2.5 is not served): a named series of values with a color.
package com.db.chart.c;

import java.util.ArrayList;
import java.util.List;

public abstract class d {
    final List<String> labels = new ArrayList<>();
    final List<Float> values = new ArrayList<>();
    int color = 0xff000000;

    public int size() {
        return values.size();
    }

    public String getLabel(int index) {
        return labels.get(index);
    }

    public float getValue(int index) {
        return values.get(index);
    }

    public int getColor() {
        return color;
    }
}
