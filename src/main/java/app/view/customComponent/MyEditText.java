/*
 * An AppCompatEditText that sets a base typeface when constructed and may override it from a
 * styled attribute. When attribute 1 is true, every setText outside edit mode stores the
 * PersianNormalizer form of non-empty text.
 */
package app.view.customComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.PersianNormalizer;
import app.util.StringHelper;

import com.armangar.app.armangar.R;

public class MyEditText extends AppCompatEditText {
    private boolean transformEnabled = false;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
        initAttributes(context, attrs);
    }

    private void applyTypeface(Context context) {
        setTypeface(com.tordeno.b.a_2.c(context));
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // In the layout editor no attributes are read, so transformEnabled stays false and the
        // base typeface remains.
        if (isInEditMode()) {
            return;
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyEditText, 0, 0);

        try {
            // The typeface is replaced only when attribute 0 is present; otherwise the one from
            // applyTypeface stays.
            if(a.hasValue(0))
            {
                setTypeface(com.tordeno.b.a_2.a(context, a.getInteger(0, 3)));
            }
            transformEnabled = a.getBoolean(1, false);
            // Re-setting the current text sends any text applied during the superclass constructor
            // through normalization now that the flag is set.
            setText(super.getText());
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (isInEditMode()) {
            return;
        }
        if (StringHelper.isNotEmpty(text) && transformEnabled) {
            super.setText(PersianNormalizer.normalize(text.toString()), type);
        }
    }

}
