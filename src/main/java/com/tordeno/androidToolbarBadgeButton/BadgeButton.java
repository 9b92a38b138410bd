package com.tordeno.androidToolbarBadgeButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.tordeno.font.FontLoader;

/**
 * A toolbar icon button with a count badge on its top corner. The icon comes from android:src;
 * the badge shows the text given to setBadgeNum, and no badge is drawn for null or empty text.
 */
public class BadgeButton extends AppCompatImageButton {

    private static final int BADGE_COLOR = 0xffe53935;

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badgeNum;

    public BadgeButton(Context context) {
        this(context, null);
    }

    public BadgeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(BADGE_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(10));
        if (!isInEditMode()) {
            textPaint.setTypeface(FontLoader.getIRANSans(context));
        } else {
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public void setBadgeNum(String badgeNum) {
        this.badgeNum = badgeNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(badgeNum)) {
            return;
        }
        float radius = dp(8);
        float textWidth = textPaint.measureText(badgeNum);
        // The badge grows sideways for numbers wider than its circle.
        float halfWidth = Math.max(radius, textWidth / 2 + dp(3));
        float centerX = getWidth() - halfWidth - dp(2);
        float centerY = radius + dp(2);
        canvas.drawRoundRect(centerX - halfWidth, centerY - radius, centerX + halfWidth, centerY + radius,
                radius, radius, badgePaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(badgeNum, centerX, baseline, textPaint);
    }

    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
