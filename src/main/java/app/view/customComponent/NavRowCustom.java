/*
 * A navigation row built from layout_nav_row: an icon and a MyTextView label inside a clickable
 * content layout. Styled attributes set the label's text, style, color and size, and choose the
 * icon. setOnClickListener only stores the listener. Clicks on the inner layout go through
 * dispatchClick, which gives the clicked view this row's id before calling that listener, so one
 * handler can tell rows apart by id. setEnabled passes its state on to the label and the icon.
 */
package app.view.customComponent;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.armangar.app.armangar.R;

public class NavRowCustom extends RelativeLayout {
    private MyTextView label;
    private ImageView icon;
    private OnClickListener clickListener;
    private final String logTag = "NavRowCustom";

    public NavRowCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        readAttributes(attrs);
    }

    private void initView(Context context) {
        if (isInEditMode()) {
            return;
        }
        inflate(context, R.layout.layout_nav_row, this);
        ViewGroup contentLayout = findViewById(R.id.nav_row_layout);
        icon = findViewById(R.id.nav_row_icon);
        label = findViewById(R.id.nav_row_label);

        setClickable(true);
        contentLayout.setClickable(true);
        // Clicks are taken from the inner layout because the overridden setOnClickListener never
        // registers a listener on the row itself.
        contentLayout.setOnClickListener(v -> dispatchClick(v));
    }

    private void dispatchClick(View view) {
        // The inner layout's id is overwritten with the row's id and stays that way, so after the
        // first click it can no longer be found by its layout id.
        view.setId(getId());
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private void readAttributes(AttributeSet attrs) {

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.NavRowCustom, 0, 0);
        try {
            label.setText(a.getString(4));

            // Attribute 7 defaults to Typeface.NORMAL; only Typeface.BOLD makes setLabelTextStyle
            // use a_2.e.
            setLabelTextStyle(a.getInteger(7, Typeface.NORMAL));

            // A missing color attribute yields null, which setLabelTextColor replaces with its
            // fallback color.
            setLabelTextColor(a.getColorStateList(5));

            // getDimensionPixelSize already returns pixels, so the default is 14 px rather than 14
            // sp; for example, a 16sp attribute on a density-2 screen arrives as 32 and is applied
            // as 32 px.
            float textSize = a.getDimensionPixelSize(6, 14);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // Attribute 1 takes priority over attribute 3. When attribute 1 is used, the icon's
            // visibility is left as the layout set it; when neither is set, the icon is hidden.
            Integer nrcSrc = a.getResourceId(1, -1);
            if (nrcSrc != -1) {
                icon.setImageResource(nrcSrc);
            } else {
                Integer nrcIcon = a.getResourceId(3, -1);
                if (nrcIcon != -1) {
                    icon.setVisibility(VISIBLE);
                    icon.setImageResource(nrcIcon);
                } else {
                    icon.setVisibility(GONE);
                }
            }

            // Attribute 2 controls only whether the icon itself takes clicks; its background is
            // made transparent in every case.
            boolean isButton = a.getBoolean(2, false);
            icon.setClickable(isButton);
            icon.setBackgroundResource(android.R.color.transparent);
        } catch (Exception ex) {
            // An exception while reading is logged under logTag, and any attributes after the one
            // that failed are not applied.
            Log.e(logTag, "readAttrs: " + ex.getMessage());
        } finally {
            a.recycle();
        }
    }

    public void setLabelTextSize(int sizePx) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    public void setLabelTextColor(ColorStateList colorStateList) {
        if (colorStateList == null) {
            // A null argument falls back to the selector_text_color_dark resource.
            label.setTextColor(getResources().getColor(R.color.selector_text_color_dark));
        } else {
            label.setTextColor(colorStateList);
        }
    }

    public void setNrcIcon(int icon) {
        this.icon.setImageResource(icon);
    }

    public void setLabelText(int label) {
        this.label.setText(label);
    }

    public void setLabelTextStyle(int bold1) {
        if (bold1 == Typeface.BOLD) {
            this.label.setTypeface(com.tordeno.b.a_2.e(getContext()));
        } else {
            this.label.setTypeface(com.tordeno.b.a_2.c(getContext()));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        icon.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener is kept for dispatchClick and is not passed to the superclass, so the row's
        // own View click handling stays unset.
        this.clickListener = onClickListener;
    }

    @Override
    public void clearFocus() {
        // Clearing focus keeps the click listener.
        super.clearFocus();
    }
}
