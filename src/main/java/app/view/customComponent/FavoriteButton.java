/*
 * A checkable image button for a favourite toggle with three visual states: unchecked, checked,
 * and in flight. In flight, a progress drawable replaces the heart and clicks are blocked. Every
 * state setter stores its flags and calls updateIcon, which picks the drawable by priority: the
 * enabled flag first, then inFlight, checked and the XML favoriteType. The state is written to and
 * read back from a SavedState parcel, so it survives view recreation.
 */
package app.view.customComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import app.util.DialogUtil;

import com.armangar.app.armangar.R;

import app.logging.Logger;

public class FavoriteButton extends AppCompatImageButton implements Checkable {
	private final String TAG = "FavoriteButton";
	/**
	 * Read from XML attribute index 0. A value of 1 picks the ic_favorite_red_300 and
	 * ic_favorite_border_white drawables; any other value picks the grey ones.
	 */
	private int favoriteType = 0;
	/**
	 * Progress drawable shown while inFlight is set; it is created once in initView and reused.
	 */
	private Drawable icon;
	private boolean checked;
	private boolean inFlight;

	public FavoriteButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
		readAttributes(context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;

		updateIcon();
	}

	public void setInFlight(boolean inflight) {
		this.inFlight = inflight;
		updateIcon();
	}

	public void setState(boolean checked, boolean inFlight) {
		this.checked = checked;
		this.inFlight = inFlight;

		updateIcon();
	}

	public void setFavoriteState(boolean favorite, boolean inFlight) {
		setState(favorite, inFlight);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		// Flips checked without notifying any listener; only the icon changes.
		checked = !checked;
		updateIcon();
	}

	public void initView(Context context) {
		icon = DialogUtil.createSwipeRefresh(context);
		setPadding(DialogUtil.defaultPadding, DialogUtil.defaultPadding, DialogUtil.defaultPadding, DialogUtil.defaultPadding);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// Without attributes, favoriteType stays 0, which selects the grey drawables.
		if (attrs == null)
			return;

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FavoriteButton, 0, 0);
		try {
			// index 0: favorite type
			favoriteType = a.getInt(0, 0);
		} catch (Exception ex) {
			Logger.log(ex);
		} finally {
			a.recycle();
		}
	}

	private void updateIcon() {
		// Disabled overrides every other flag: the grey border icon is shown whatever checked or
		// inFlight are, and clickability is left as it was.
		if (!isEnabled()) {
			setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_favorite_border_grey_600_24dp));
		} else if (inFlight) {
			setImageDrawable(icon);
			setClickable(false);
		} else if (checked) {
			if (favoriteType == 1) {
				setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_favorite_red_300_24dp));
			} else {
				setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_favorite_grey_600_24dp));
			}
			setClickable(true);
		} else {
			if (favoriteType == 1) {
				setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_favorite_border_white_24dp));
			} else {
				setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_favorite_border_grey_900_24dp));
			}
			setClickable(true);
		}

		// postInvalidate schedules a redraw and may also be called from a thread other than the UI
		// thread.
		postInvalidate();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateIcon();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		//boilerplate code so parent classes can save state
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);

		ss.checked = checked;
		ss.favoriteType = favoriteType;
		ss.inFlight = inFlight;

		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast requires the state to come from this class's onSaveInstanceState.
		SavedState ss = (SavedState) state;

		super.onRestoreInstanceState(ss.getSuperState());

		checked = ss.checked;
		favoriteType = ss.favoriteType;
		inFlight = ss.inFlight;

		updateIcon();
		requestLayout();
	}

	/**
	 * Parcel layout: the super state, then checked, favoriteType and inFlight as boxed values.
	 * Reading must follow that exact order.
	 */
	static class SavedState extends BaseSavedState {
		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel parcel) {
				return new SavedState(parcel);
			}

			@Override
			public SavedState[] newArray(int i) {
				return new SavedState[i];
			}
		};
		boolean checked;
		int favoriteType;
		boolean inFlight;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);

			// If a value cannot be read or unboxed, the exception is logged and the fields not yet
			// assigned keep their false or 0 defaults.
			try {
				checked = (Boolean) in.readValue(null);
				favoriteType = (Integer) in.readValue(null);
				inFlight = (Boolean) in.readValue(null);
			} catch (Exception ex) {
				Logger.log(ex);
			}
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);

			dest.writeValue(checked);
			dest.writeValue(favoriteType);
			dest.writeValue(inFlight);
		}
	}
}
