// Stand-in: colorseekbar's ColorSeekBar (not served); draws the library's default colour gradient and reports the colour under the touched position.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private static final int[] COLOR_SEEDS = {0xFF000000, 0xFF9900FF, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF,
            0xFFFF0000, 0xFFFF00FF, 0xFFFF6600, 0xFFFFFF00, 0xFFFFFFFF, 0xFF000000};
    private static final int MAX_POSITION = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int colorBarPosition;
    /**
     * The library has an alpha bar that moves this value. This stub has none, so the value stays 0
     * and the listener always receives 0 for it.
     */
    private int alphaBarPosition;
    private OnColorChangeListener onColorChangeListener;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context) {
        super(context);
    }

    /**
     * The attribute set only reaches View here. The library's own attributes, such as colour
     * seeds, maximum position or alpha bar, are not read, so the defaults below always apply.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getResources().getDisplayMetrics().density * 32);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = (h - getPaddingTop() - getPaddingBottom()) / 2f;
        float barHeight = radius / 2f;
        float centerY = getPaddingTop() + radius;
        bar.set(getPaddingLeft() + radius, centerY - barHeight / 2f, w - getPaddingRight() - radius, centerY + barHeight / 2f);
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, COLOR_SEEDS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(bar, bar.height() / 2f, bar.height() / 2f, barPaint);
        float x = bar.left + bar.width() * colorBarPosition / MAX_POSITION;
        float radius = bar.height();
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, bar.centerY(), radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float fraction = bar.width() > 0 ? (event.getX() - bar.left) / bar.width() : 0f;
                colorBarPosition = Math.round(Math.max(0f, Math.min(1f, fraction)) * MAX_POSITION);
                if (onColorChangeListener != null) {
                    onColorChangeListener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The colour at the bar position, interpolated between the two neighbouring seeds. */
    private int getColor() {
        float place = (float) colorBarPosition / MAX_POSITION * (COLOR_SEEDS.length - 1);
        int index = Math.min((int) place, COLOR_SEEDS.length - 2);
        float part = place - index;
        int from = COLOR_SEEDS[index];
        int to = COLOR_SEEDS[index + 1];
        return Color.rgb(mix(Color.red(from), Color.red(to), part), mix(Color.green(from), Color.green(to), part),
                mix(Color.blue(from), Color.blue(to), part));
    }

    private static int mix(int from, int to, float part) {
        return Math.round(from + (to - from) * part);
    }
}
