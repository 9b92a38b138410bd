// Stand-in: waveprogress' WaveProgressView (not served); draws a circle filled up to the current level with a wave on top, and the current text in the middle (a(int, String) = setCurrent).
package cn.fanrunqi.waveprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveProgressView extends View {
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int maxProgress = 100;
    private int currentProgress;
    private String currentText = "";
    private int waveSpeed = 10;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint.setColor(Color.parseColor("#4D6EF7"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void a(int currentProgress, String currentText) {
        this.currentProgress = currentProgress;
        this.currentText = currentText;
        invalidate();
    }

    public void setWaveColor(String color) {
        wavePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    /** The library's animation step in ms; this stand-in draws the wave still. */
    public void setmWaveSpeed(int waveSpeed) {
        this.waveSpeed = waveSpeed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float radius = Math.min(width, height) / 2f;
        float level = maxProgress > 0 ? Math.max(0f, Math.min(1f, (float) currentProgress / maxProgress)) : 0f;
        float waterTop = height / 2f + radius - 2 * radius * level;
        float amplitude = radius / 12f;
        path.reset();
        path.moveTo(0, waterTop);
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, (float) (waterTop + amplitude * Math.sin(2 * Math.PI * x / Math.max(1f, radius))));
        }
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        Path circle = new Path();
        circle.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        canvas.drawPath(path, wavePaint);
        canvas.restore();
        if (currentText != null && !currentText.isEmpty()) {
            float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(currentText, width / 2f, baseline, textPaint);
        }
    }
}
