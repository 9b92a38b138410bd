// Stand-in: com.db.chart.view.BarChartView is williamchart's bar chart view (2.4/2.5 API, not served): draws each set's bars, axes and labels on a Canvas, growing the bars with the given animation.
package com.db.chart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.db.chart.a.a_2;
import com.db.chart.c.d;

import java.util.ArrayList;
import java.util.List;

public class BarChartView extends View {
    private final List<d> data = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    private boolean xAxis = true;
    private boolean yAxis = true;
    private com.db.chart.d.a_2.a_3 xLabels = com.db.chart.d.a_2.a_3.OUTSIDE;
    private com.db.chart.d.a_2.a_3 yLabels = com.db.chart.d.a_2.a_3.OUTSIDE;
    private float borderSpacing;
    private float roundCorners;
    private float barSpacing;
    private float progress = 1f;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(1f);
        axisPaint.setColor(0xff000000);
        labelPaint.setColor(0xff000000);
        labelPaint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void addData(ArrayList<d> sets) {
        data.addAll(sets);
    }

    public BarChartView setXAxis(boolean show) {
        xAxis = show;
        return this;
    }

    public BarChartView setYAxis(boolean show) {
        yAxis = show;
        return this;
    }

    public BarChartView setBorderSpacing(float spacing) {
        borderSpacing = spacing;
        return this;
    }

    public BarChartView setXLabels(com.db.chart.d.a_2.a_3 position) {
        xLabels = position;
        return this;
    }

    public BarChartView setYLabels(com.db.chart.d.a_2.a_3 position) {
        yLabels = position;
        return this;
    }

    public BarChartView setAxisThickness(float thickness) {
        axisPaint.setStrokeWidth(thickness);
        return this;
    }

    public BarChartView setAxisColor(int color) {
        axisPaint.setColor(color);
        return this;
    }

    public BarChartView setTypeface(Typeface typeface) {
        labelPaint.setTypeface(typeface);
        return this;
    }

    public BarChartView setLabelsColor(int color) {
        labelPaint.setColor(color);
        return this;
    }

    public void setRoundCorners(float radius) {
        roundCorners = radius;
    }

    public void setBarSpacing(float spacing) {
        barSpacing = spacing;
    }

    /** Shows the data, growing the bars from zero over the animation's duration. */
    public void show(a_2 animation) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.getDuration());
        animator.setInterpolator(animation.getEasing());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        progress = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) return;

        int count = 0;
        float max = 0f;
        for (d set : data) {
            count = Math.max(count, set.size());
            for (int i = 0; i < set.size(); i++) max = Math.max(max, set.getValue(i));
        }
        if (count == 0) return;

        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        String maxLabel = String.valueOf(Math.round(max));

        float left = getPaddingLeft();
        float top = getPaddingTop() + textHeight / 2;
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (xLabels != com.db.chart.d.a_2.a_3.NONE) bottom -= textHeight * 1.5f;
        if (yLabels != com.db.chart.d.a_2.a_3.NONE) left += labelPaint.measureText(maxLabel) + textHeight / 2;
        if (right <= left || bottom <= top) return;

        if (xAxis) canvas.drawLine(left, bottom, right, bottom, axisPaint);
        if (yAxis) canvas.drawLine(left, top, left, bottom, axisPaint);

        // Bars scale to the largest value, and only that value (rounded) and 0 are labelled,
        // whereas williamchart labels each step between its axis border values.
        if (yLabels != com.db.chart.d.a_2.a_3.NONE) {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            float x = left - textHeight / 4;
            canvas.drawText(maxLabel, x, top - fm.ascent / 2, labelPaint);
            canvas.drawText("0", x, bottom, labelPaint);
            labelPaint.setTextAlign(Paint.Align.CENTER);
        }

        float innerLeft = left + borderSpacing;
        float innerRight = right - borderSpacing;
        float slot = (innerRight - innerLeft) / count;
        float groupWidth = Math.max(1f, slot - barSpacing);
        float barWidth = groupWidth / data.size();

        for (int i = 0; i < count; i++) {
            float groupLeft = innerLeft + slot * i + (slot - groupWidth) / 2;
            for (int s = 0; s < data.size(); s++) {
                d set = data.get(s);
                if (i >= set.size()) continue;
                float height = max > 0 ? set.getValue(i) / max * (bottom - top) * progress : 0f;
                bar.set(groupLeft + barWidth * s, bottom - height, groupLeft + barWidth * (s + 1), bottom);
                barPaint.setColor(set.getColor());
                canvas.drawRoundRect(bar, roundCorners, roundCorners, barPaint);
            }
            if (xLabels != com.db.chart.d.a_2.a_3.NONE) {
                String label = data.get(0).size() > i ? data.get(0).getLabel(i) : null;
                if (label != null) {
                    canvas.drawText(label, groupLeft + groupWidth / 2, bottom + textHeight * 1.25f, labelPaint);
                }
            }
        }
    }
}
