/*
 * A NumberPicker that restyles its text field. Each addView overload first adds the child and then
 * passes it to styleChildView. For an EditText child, that method sets the typeface from a_2.e,
 * the primary text color and a text size from a dimension resource. Children that NumberPicker's
 * own constructor adds while inflating its layout also pass through these overrides.
 */
package app.view.customComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.armangar.app.armangar.R;

public class MyNumberPicker extends NumberPicker {
    /**
     * Set to true at the end of construction; nothing in this class reads it.
     */
    private boolean initialized = false;

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        initialized = true;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        styleChildView(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        styleChildView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleChildView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleChildView(child);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        styleChildView(child);
    }

    private void styleChildView(View child) {
        // Only EditText children are restyled; any other child is added unchanged.
        if (child instanceof EditText) {
            ((EditText) child).setTypeface(com.tordeno.b.a_2.e(child.getContext()));
            ((EditText) child).setTextColor(getResources().getColor(R.color.textPrimaryColor));
            ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_number_picker));
        }
    }
}
