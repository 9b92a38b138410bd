/*
 * An AppCompatTextView that turns off text selection outside the layout editor and takes its
 * typeface from attribute 1 through a_2.a. When attribute 2 is true, every text it is given is
 * passed through PersianNormalizer.
 */
package app.view.customComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.PersianNormalizer;

import com.armangar.app.armangar.R;

public class MyTextView extends AppCompatTextView {
    private volatile boolean transformEnabled = false;

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSelectable(context);
        initAttributes(context, attrs);
    }

    private void configureSelectable(Context context) {
        if (isInEditMode()) {
            return;
        }
        setTextIsSelectable(false);
    }

    /**
     * With the flag on, text is normalized; null text, or text with the flag off, passes through
     * unchanged.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(transformEnabled && text != null ? PersianNormalizer.normalize(text.toString()) : text, type);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyTextView, 0, 0);

        try {
            // Attribute 1 falls back to 3 when it is absent.
            setTypeface(com.tordeno.b.a_2.a(context, a.getInteger(1, 3)));

            transformEnabled = a.getBoolean(2, false);
            // The superclass constructor applied any layout text while the flag was false, so the
            // current text is normalized here; the call goes through setText, which normalizes it
            // again now that the flag is on.
            if (transformEnabled) {
                setText(PersianNormalizer.normalize(getText().toString()));
            }

        } finally {
            a.recycle();
        }
    }
}
