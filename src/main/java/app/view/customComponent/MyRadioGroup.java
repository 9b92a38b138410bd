/*
 * A RadioGroup that keeps its own reference to the checked-change listener and implements a() from
 * io.reactivex.b.b_2 to drop that listener.
 */
package app.view.customComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup implements io.reactivex.b.b_2 {
    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnCheckedChangeListener checkedListener;
    private boolean detached=false;
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The listener is both stored here and handed to RadioGroup, so the field and the group
        // always hold the same listener.
        this.checkedListener=listener;
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public int getCheckedRadioButtonId() {
        return super.getCheckedRadioButtonId();
    }

    @Override
    public void a() {
        // Clears the stored listener and the one registered on RadioGroup, then marks the group as
        // detached.
        this.checkedListener=null;
        super.setOnCheckedChangeListener(null);
        detached=true;
    }
}
