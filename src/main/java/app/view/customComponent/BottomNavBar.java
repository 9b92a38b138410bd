/*
 * A bottom bar holding previous and next buttons, inflated from its own layout and bound with
 * ButterKnife. Callers take the buttons from the getters to attach behavior. setEnabled passes the
 * enabled state to both buttons as well as to the bar.
 */
package app.view.customComponent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;

public class BottomNavBar extends ConstraintLayout {
    @BindView(R.id.btn_prev)
    MyMaterialButton btnPrev;
    @BindView(R.id.btn_next)
    MyMaterialButton btnNext;

    public BottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        // In the layout editor preview the layout is neither inflated nor bound, so both button
        // fields stay null there.
        if (isInEditMode())
            return;

        // inflate with this as root attaches the layout and returns this, so the binding targets
        // this view.
        ButterKnife.bind(inflate(context, R.layout.layout_bottom_navbar, this));
    }

    public MyMaterialButton getBtnPrev() {
        return btnPrev;
    }

    public MyMaterialButton getBtnNext() {
        return btnNext;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btnNext.setEnabled(enabled);
        btnPrev.setEnabled(enabled);
    }
}
