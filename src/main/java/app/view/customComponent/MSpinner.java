/*
 * A labelled spinner with an error line and a loading indicator, built from its own layout. Each
 * item selection in the inner spinner passes the adapter's item at that position to
 * selectionSubject through its a method. getSelectionStream hands that same object to callers,
 * typed as j. Label text and colour come from XML attributes at construction, the setters change
 * label, error and loading views, and detaching removes the selection listener.
 */
package app.view.customComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.util.DialogUtil;
import app.util.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

import app.logging.Logger;

import io.reactivex.j;

public class MSpinner extends ConstraintLayout {
	@BindView(R.id.tv_label)
	TextView tvLabel;
	@BindView(R.id.tv_error)
	TextView tvError;
	@BindView(R.id.spinner)
	AppCompatSpinner spinner;
	@BindView(R.id.pb_loading)
	View progress;
	private final io.reactivex.i.b_2<Object> selectionSubject = io.reactivex.i.b_2.b();

	public MSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
		readAttributes(context, attrs);
	}

	private void initView(Context context) {
		// Binds with this as target and the returned root as source; inflate with this as root
		// returns this.
		ButterKnife.bind(this, inflate(context, R.layout.layout_m_spinner, this));

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The value handed on is the adapter's item object, not its position.
				selectionSubject.a(spinner.getAdapter().getItem(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public j<Object> getSelectionStream() {
		return selectionSubject;
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MSpinner, 0, 0);
		// attribute indices: 0 label text, 1 label color
		try {
			// Without a label attribute this passes a null string; the colour changes only when
			// index 1 is present.
			tvLabel.setText(a.getString(0));

			if (a.hasValue(1)) {
				int textColor = a.getColor(1, Color.DKGRAY);
				tvLabel.setTextColor(textColor);
			}
		} catch (Exception ex) {
			Logger.log(ex);
		} finally {
			a.recycle();
		}
	}

	public void setAdapter(ArrayAdapter adapter) {
		spinner.setAdapter(adapter);
	}

	public void setLoadingVisibility(int visibility) {
		// A new progress drawable is built on every call and set as the loading view's background,
		// even when the view is being hidden.
		CircularProgressDrawable swipeRefresh = DialogUtil.createSwipeRefresh(getContext());
		progress.setBackground(swipeRefresh);
		progress.setVisibility(visibility);
	}

	@Deprecated
	public int getSelectedItemPosition() {
		return spinner.getSelectedItemPosition();
	}

	public void setLabelText(String text) {
		if (StringHelper.isNullOrEmpty(text)) {
			tvLabel.setVisibility(GONE);
		} else {
			tvLabel.setVisibility(VISIBLE);
			tvLabel.setText(text);
		}
	}

	public void setErrorEnabled(boolean enabled) {
		tvError.setVisibility(enabled ? VISIBLE : GONE);
	}

	public void setError(String error) {
		tvError.setText(error);
	}

	@Override
	public void setEnabled(boolean enabled) {
		spinner.setEnabled(enabled);
	}

	@SuppressWarnings("unused")
	public void setSelection(int position) {
		spinner.setSelection(position);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// The listener is removed before the detach, so later selections no longer reach
		// selectionSubject.
		spinner.setOnItemSelectedListener(null);
		super.onDetachedFromWindow();
	}
}
