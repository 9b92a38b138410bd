/*
 * Shows a date range in three text views from its own layout: a start date, plus an end date and a
 * joining label that appear only when an end date is given. The typeface and text-size setters
 * apply to the two date views only.
 */
package app.view.customComponent;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;

public class DateView extends ConstraintLayout {
	@BindView(R.id.tv_from)
	MyTextView tvFrom;
	@BindView(R.id.tv_until)
	MyTextView tvUntil;
	@BindView(R.id.tv_to)
	MyTextView tvTo;

	public DateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflate(context, R.layout.l_date, this);
		ButterKnife.bind(this);
	}

	public void setDates(String dateFrom, String dateUntil) {
		tvFrom.setText(StringHelper.toStringOrEmpty(dateFrom));

		// A null or empty end date hides both the joining label and the end date, leaving only the
		// start date. tvTo keeps its earlier text while hidden.
		if (StringHelper.isNullOrEmpty(dateUntil)) {

			tvUntil.setVisibility(View.GONE);
			tvTo.setVisibility(View.GONE);

		} else {

			tvUntil.setVisibility(View.VISIBLE);
			tvTo.setVisibility(View.VISIBLE);

			tvTo.setText(StringHelper.toStringOrEmpty(dateUntil));
		}
	}

	public void setTypeface(Typeface typeface) {
		tvFrom.setTypeface(typeface);
		tvTo.setTypeface(typeface);
	}

	/**
	 * The value is taken in dp; for example, 14 sets 14dp on both dates.
	 */
	public void setTextSize(int dp) {
		tvFrom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
		tvTo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
	}
}
