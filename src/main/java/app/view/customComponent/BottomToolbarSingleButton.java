/*
 * A bottom bar with one button and a loading spinner, styled from XML attributes at construction.
 * The constructor inflates the layout, binds the two views and applies a typeface from FontLoader.
 * It then reads the styleable attributes by index and recycles the array. Afterwards, click
 * listeners, enabled state and titles set on the bar go to the inner button, and
 * setLoadingVisibility shows or hides the spinner.
 */
package app.view.customComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.google.android.material.button.MaterialButton;
import com.tordeno.font.FontLoader;

public class BottomToolbarSingleButton extends FrameLayout {
	@BindView(R.id.button1)
	MaterialButton button1;
	@BindView(R.id.progressbar)
	ContentLoadingProgressBar progressbar;
	public BottomToolbarSingleButton(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	public BottomToolbarSingleButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflate(context,R.layout.toolbar_all_bottom_saving,this);
		ButterKnife.bind(this);

		Typeface typeface = FontLoader.getIRANSans(context);
		button1.setTypeface(typeface);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BottomToolbarSingleButton, 0, 0);
		// attribute indices: 0 text size, 1 background, 2 corner radius, 3 progressbar color, 4 text
		try {
			// An explicit text size is read in pixels; without it the button falls back to 18dp.
			if (a.hasValue(0)) {
				int textSize = a.getDimensionPixelSize(0, 0);
				button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			} else {
				button1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			}
			if (a.hasValue(4)) {
				String text = a.getString(4);
				button1.setText(text);
			}
			if (a.hasValue(1)) {
				setBackgroundResource(a.getResourceId(1, R.drawable.bgs_bottom_button));
			}
			if (a.hasValue(3)){
				int progressbarColor = a.getColor(3, 0xff03a9f4);

				// SRC_ATOP tints the spinner's indeterminate drawable with the colour while
				// keeping its shape.
				progressbar.getIndeterminateDrawable().setColorFilter(progressbarColor, PorterDuff.Mode.SRC_ATOP);
			}
			if (a.hasValue(2)) {
				int radius = a.getDimensionPixelSize(2, 0);
				button1.setCornerRadius(radius);
			}
		} finally {
			// recycle runs in finally, so the TypedArray is released even if a read throws; it
			// must not be used afterwards.
			a.recycle();
		}
	}
	@Override
	public void setOnClickListener(View.OnClickListener onClick) {
		button1.setOnClickListener(onClick);
	}
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		button1.setEnabled(enabled);
	}
	public void setTitle(String title) {
		button1.setText(title);
	}

	public void setTitle(int res) {
		this.setTitle(getContext().getString(res));
	}
	public void setLoadingVisibility(int visibility) {
		// Only VISIBLE shows the spinner; INVISIBLE and GONE both lead to hide().
		if (visibility == View.VISIBLE) {
			progressbar.setVisibility(VISIBLE);
			progressbar.show();
		} else {
			progressbar.hide();
		}
	}
}
