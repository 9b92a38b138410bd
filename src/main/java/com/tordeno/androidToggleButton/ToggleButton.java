package com.tordeno.androidToggleButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.tordeno.font.FontLoader;

/**
 * A titled choice between two options, with an error line under it. The value is 1 for the first
 * option, 0 for the second, and null while neither is chosen. The title is read from android:text,
 * the first option's label from android:textOn and the second's from android:textOff.
 */
public class ToggleButton extends LinearLayout {

    /**
     * Told the new value (1 or 0) when the user picks an option.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int value);
    }

    // Attribute ids in ascending order, as obtainStyledAttributes needs them.
    private static final int[] ATTRS = {android.R.attr.textOn, android.R.attr.textOff, android.R.attr.text};

    private static final int ERROR_COLOR = 0xffe53935;

    private final AppCompatTextView titleView;
    private final RadioGroup group;
    private final AppCompatRadioButton firstOption;
    private final AppCompatRadioButton secondOption;
    private final AppCompatTextView errorView;

    private boolean errorEnabled;
    private OnCheckedChangeListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleView = new AppCompatTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        group = new RadioGroup(context);
        group.setOrientation(HORIZONTAL);
        firstOption = new AppCompatRadioButton(context);
        firstOption.setId(generateViewId());
        secondOption = new AppCompatRadioButton(context);
        secondOption.setId(generateViewId());
        group.addView(firstOption, new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        group.addView(secondOption, new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(group, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        errorView = new AppCompatTextView(context);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        errorView.setTextColor(ERROR_COLOR);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            firstOption.setText(a.getText(0));
            secondOption.setText(a.getText(1));
            CharSequence title = a.getText(2);
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        } finally {
            a.recycle();
        }

        if (!isInEditMode()) {
            Typeface typeface = FontLoader.getIRANSans(context);
            titleView.setTypeface(typeface);
            firstOption.setTypeface(typeface);
            secondOption.setTypeface(typeface);
            errorView.setTypeface(typeface);
        }

        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            Integer value = getValue();
            if (listener != null && value != null) {
                listener.onCheckedChanged(value);
            }
        });
    }

    /**
     * 1 for the first option, 0 for the second, null when neither is chosen.
     */
    public Integer getValue() {
        int checkedId = group.getCheckedRadioButtonId();
        if (checkedId == firstOption.getId()) {
            return 1;
        }
        if (checkedId == secondOption.getId()) {
            return 0;
        }
        return null;
    }

    /**
     * 1 picks the first option, 0 the second; null (or any other value) clears the choice.
     */
    public void setValue(Integer value) {
        if (value != null && value == 1) {
            group.check(firstOption.getId());
        } else if (value != null && value == 0) {
            group.check(secondOption.getId());
        } else {
            group.clearCheck();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the error line while errors are enabled; empty text hides it.
     */
    public void setError(CharSequence error) {
        errorView.setText(error);
        errorView.setVisibility(errorEnabled && !TextUtils.isEmpty(error) ? VISIBLE : GONE);
    }

    /**
     * Turning errors off hides the error line and clears it.
     */
    public void setErrorEnabled(boolean enabled) {
        errorEnabled = enabled;
        if (!enabled) {
            setError(null);
        }
    }

    public void setTitleTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }
}
