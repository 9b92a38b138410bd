/*
 * A MaterialButton that takes its typeface from a styled attribute and can pass its text through
 * PersianNormalizer when the transform attribute is set. Every two-argument setTypeface call is
 * followed by a replacement typeface chosen only by whether the style is BOLD. Attributes are read
 * once, in the constructor, after the superclass has already applied any text from the layout.
 */
package app.view.customComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.util.AppUtils;
import app.util.PersianNormalizer;

import com.armangar.app.armangar.R;
import com.google.android.material.button.MaterialButton;

public class MyButton extends MaterialButton {
    private boolean transformEnabled = false;
    private String btnType;

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The raw text is always set first; in edit mode it stays as given, otherwise non-empty
        // text is replaced by its normalized form when the flag is on.
        super.setText(text, type);
        if (isInEditMode()) {
            return;
        }
        if (!AppUtils.isEmptyValue(text) && transformEnabled) {
            super.setText(PersianNormalizer.normalize(text.toString()), type);
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
        // The typeface passed in is overridden right away: BOLD takes the result of a_2.e, and
        // every other style takes the result of a_2.c.
        if (style == Typeface.BOLD) {
            setTypeface(com.tordeno.b.a_2.e(getContext()));
        } else {
            setTypeface(com.tordeno.b.a_2.c(getContext()));
        }
    }

    public String getBtnType() {
        return btnType;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyButton, 0, 0);

        try {
            // Attribute index 0 chooses the typeface through a_2.a, with 3 used when the attribute
            // is absent.
            setTypeface(com.tordeno.b.a_2.a(context, a.getInteger(0, 3)));
            transformEnabled = a.getBoolean(1, false);
            // The superclass constructor set any layout text while transformEnabled was still
            // false, so that text is normalized here once the flag is known.
            if (!AppUtils.isEmptyValue(getText()) && transformEnabled) {
                setText(PersianNormalizer.normalize(getText().toString()));
            }
        } finally {
            a.recycle();
        }

    }

}
