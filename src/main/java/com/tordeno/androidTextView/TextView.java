/*
 * An AppCompatTextView that sets its typeface from FontLoader once, as it is built.
 */
package com.tordeno.androidTextView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordeno.font.FontLoader;

/**
 * A text view in the app's font (IRANSans).
 */
public class TextView extends AppCompatTextView {

    public TextView(Context context) {
        this(context, null);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor, where the preview keeps the default font.
        if (!isInEditMode()) {
            setTypeface(FontLoader.getIRANSans(context));
        }
    }

    /**
     * Shows the given text.
     */
    public void applyText(CharSequence text) {
        setText(text);
    }
}
