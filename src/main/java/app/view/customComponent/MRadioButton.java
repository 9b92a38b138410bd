/*
 * A radio button that sets its typeface and hint colour at construction and keeps its own
 * reference to the checked-change listener. Until the user first touches it, setChecked detaches
 * that listener around the change, so programmatic checks do not fire it. After any touch, every
 * setChecked call notifies the listener normally.
 */
package app.view.customComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.armangar.app.armangar.R;
import com.tordeno.font.FontLoader;

public class MRadioButton extends AppCompatRadioButton {
    private CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * Set on the first touch event and never cleared, so once the user has touched the button,
     * setChecked no longer suppresses the listener.
     */
    private boolean userTouched = false;

    public MRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    void initView(Context context) {
        setTypeface(FontLoader.getIRANSans(context));
        setHintTextColor(ContextCompat.getColor(context, R.color.textPrimaryColor));
    }

  @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        userTouched = true;
        return super.onTouchEvent(event);
    }

    @Override
    public void setChecked(boolean checked) {
        if (userTouched) {
          super.setChecked(checked);
        } else {
            // The listener is removed, the state changed, then checkedListener is put back, so the
            // change itself reaches no listener.
            super.setOnCheckedChangeListener(null);
            super.setChecked(checked);
            super.setOnCheckedChangeListener(checkedListener);
        }
    }
}
