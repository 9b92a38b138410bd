/*
 * A LinearLayout that pairs a SwitchCompat with a label, inflated from one of two layouts chosen
 * by a styled attribute. After setChecked has run, toggles of the inner switch reach both the
 * Boolean stream returned by getOnCheckChangedObservable and an optional listener. setChecked
 * detaches the inner listener while it changes the state, so its own change is not reported, and
 * then installs the forwarding wrapper. The label's typeface can be set from outside, and
 * clearFocus also reaches the inner switch.
 */
package app.view.customComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

import io.reactivex.j;

public class MySwitch extends LinearLayout {
    private SwitchCompat switchCompat;
    private TextView labelText;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * The same object is fed by onInnerCheckedChanged and returned by getOnCheckChangedObservable.
     */
    private final io.reactivex.i.b_2<Boolean> checkedSubject = io.reactivex.i.b_2.b();

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MySwitch, 0, 0);
        try {
            // Attribute 1 equal to 0, or absent, picks the ltr layout; any other value picks the
            // rtl one. Both layouts must contain the ids switchCompat and text.
            if (a.getInt(1, 0) == 0) {
                inflate(context, R.layout.my_switch_ltr, this);
            } else {
                inflate(context, R.layout.my_switch_rtl, this);
            }

            switchCompat = (SwitchCompat) findViewById(R.id.switchCompat);
            labelText = (TextView) findViewById(R.id.text);

            // Attribute 0 supplies the label text; if it is absent, getString returns null.
            labelText.setText(a.getString(0));

        } finally {
            a.recycle();
        }
    }

    private void setLabelTextStyle(Integer textStyle) {
        if (textStyle == 1) {
            labelText.setTypeface(null, Typeface.BOLD);
        } else {
            labelText.setTypeface(null, Typeface.NORMAL);
        }
    }

    public void setChecked(boolean checked) {
        // Removing the listener first means this programmatic change reaches neither the stream
        // nor checkedChangeListener.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(checked);
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> onInnerCheckedChanged(checked, buttonView, isChecked));
    }

    private void onInnerCheckedChanged(boolean checked, CompoundButton buttonView, boolean isChecked) {
        // The new state goes to the stream before the optional listener, which receives the inner
        // switch as its button.
        checkedSubject.a(isChecked);
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(switchCompat, isChecked);
        }
    }

    public boolean isChecked() {
        return switchCompat.isChecked();
    }

    @Deprecated
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // This listener goes straight onto the inner switch and replaces the wrapper set by
        // setChecked; a later setChecked puts the wrapper back, and the wrapper then forwards to
        // this listener as well.
        this.checkedChangeListener = listener;
        switchCompat.setOnCheckedChangeListener(listener);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        // Focus can sit on the inner switch rather than on the layout, so the switch is cleared as
        // well.
        switchCompat.clearFocus();
    }

    public void setTypeface(Typeface typeface) {
        labelText.setTypeface(typeface);
    }

    public j<Boolean> getOnCheckChangedObservable() {
        return checkedSubject;
    }
}
