/*
 * Draws a circular gauge as a custom View. The constructor reads android:max from the layout and
 * sets up three paints. setProgress stores the value and asks for a redraw. Each onDraw fits the
 * largest square inside the padding, then draws a full track, a progress arc over it and the
 * number centred in the ring.
 */
package com.quasafen.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, and shows the number in its middle.
 * The full ring is android:max, 5 when not given (the app shows proficiency ratings of one to five
 * stars with it).
 */
public class RadialProgress extends View {

    private static final int DEFAULT_MAX = 5;
    private static final int TRACK_COLOR = 0xffe0e0e0;
    private static final int PROGRESS_COLOR = 0xff1565c0;
    private static final int TEXT_COLOR = 0xff757575;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final int max;
    private int progress;

    public RadialProgress(Context context) {
        this(context, null);
    }

    public RadialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute array holds one entry, so index 0 is android:max. The finally block
        // recycles the TypedArray even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        try {
            max = a.getInt(0, DEFAULT_MAX);
        } finally {
            a.recycle();
        }

        // 3dp in pixels, e.g. 6px at density 2. Both rings use this width, so the arc covers the
        // track exactly.
        float stroke = dp(3);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(TRACK_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The side is the smaller inner dimension. For example, a 100x60 view with 10px padding
        // all round gives 80 and 40, so the side is 40.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn when the padding leaves no room.
        if (size <= 0) {
            return;
        }
        // The ring is inset by half the stroke, so the stroke stays inside the square.
        float inset = trackPaint.getStrokeWidth() / 2;
        // This centres the square in the free axis. With 80px inner width and side 40, left = 10 +
        // (80 - 40) / 2 = 30.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        ring.set(left + inset, top + inset, left + size - inset, top + size - inset);

        canvas.drawArc(ring, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees, the top. The sweep is the progress share of 360; for
        // example, 3 of 5 gives 216 degrees.
        canvas.drawArc(ring, -90, 360f * progress / max, false, progressPaint);

        // The text is one third of the side. Ascent is negative, so subtracting half of ascent +
        // descent centres the glyphs vertically on the ring.
        textPaint.setTextSize(size / 3);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = ring.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(String.valueOf(progress), ring.centerX(), baseline, textPaint);
    }

    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
