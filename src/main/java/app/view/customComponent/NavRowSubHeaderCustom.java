/*
 * Custom label row that inflates a layout holding one text view and styles it from XML attributes
 * of the NavRowSubHeaderCustom styleable. Inflation and attribute reading are both skipped in the
 * layout editor, where the label view stays null. The public setters change the label after
 * construction.
 */
package app.view.customComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;
import com.tordeno.font.FontLoader;

public class NavRowSubHeaderCustom extends FrameLayout {
    private TextView labelView;

    public NavRowSubHeaderCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        if (!isInEditMode()) {
            applyAttributes(attrs, context);
        }
    }

    private void initView(Context context) {
        if (isInEditMode()) {
            return;
        }
        inflate(context, R.layout.layout_nav_row_subheader, this);
        labelView = findViewById(R.id.nav_row_label);
    }

    private void applyAttributes(AttributeSet attrs, Context context) {
        // Attributes are read by index within the styleable array, so these indices must follow
        // the order of its declared attributes. The array is recycled in finally even if a read
        // throws.
        TypedArray themedAttributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.NavRowSubHeaderCustom, 0, 0);
        try {
            String label = themedAttributes.getString(1);
            labelView.setText(label);

            // 1 selects the bold typeface
            Integer fontType = themedAttributes.getInteger(4, 0);
            if (fontType == 1)
                labelView.setTypeface(FontLoader.getIRANSansBold(context));
            else
                labelView.setTypeface(FontLoader.getIRANSans(context));

            // A missing color falls back to the textPrimaryColor resource, and a missing gravity
            // falls back to 21.
            int color = themedAttributes.getColor(2, getResources().getColor(R.color.textPrimaryColor));
            labelView.setTextColor(color);

            int gravity = themedAttributes.getInteger(0, 21);
            labelView.setGravity(gravity);

            // The size is read in pixels with a default of 12 px and applied in pixel units, so
            // the user's font scale is not applied to it again.
            float textSize = themedAttributes.getDimensionPixelSize(3, 12);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } finally {
            themedAttributes.recycle();
        }
    }

    public void setLabel(int resId) {
        this.labelView.setText(resId);
    }

    public void setTextColor(int color) {
        this.labelView.setTextColor(color);
    }

    /**
     * Takes pixels, matching how the size from the attributes is applied.
     */
    public void setTextSize(float sizeInPx) {
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPx);
    }

    public void setGravity(int gravity) {
        this.labelView.setGravity(gravity);
    }
}
