/*
 * An app bar that inflates its own layout into itself, binds its child views with ButterKnife and
 * wires a back button that closes the hosting Activity. Callers reach the delete button through
 * its getters and set the title through a chainable setter. setEnabled passes the enabled state to
 * the delete button as well as the bar.
 */
package app.view.customComponent;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.tordeno.androidTextView.TextView;

public class AppbarSaveDelete extends AppBarLayout {
	@BindView(R.id.btn_back)
	AppCompatImageButton btnBack;
	@BindView(R.id.tv_title)
	TextView title;
	@BindView(R.id.tv_subTitle)
	TextView subTitle;
	@BindView(R.id.tv_connection)
	TextView tvConnection;
	@BindView(R.id.btn_delete)
	AppCompatImageButton btnDelete;

	public AppbarSaveDelete(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.app_bar_save_delete, this);
		ButterKnife.bind(this);
		// The subtitle starts hidden, and nothing in this class shows it again.
		subTitle.setVisibility(GONE);
		// The back click casts the view's Context to Activity, so the bar must be inflated with an
		// Activity context or the cast fails.
		btnBack.setOnClickListener(this::onBackClicked);
	}

	private void onBackClicked(View v) {
		((Activity) getContext()).finish();
	}

	public AppCompatImageButton getDeleteButton() {
		return btnDelete;
	}

	/**
	 * Returns the same button as getDeleteButton.
	 */
	public AppCompatImageButton getActionButton() {
		return btnDelete;
	}


	/**
	 * Returns this so that calls can be chained.
	 */
	public AppbarSaveDelete setTitle(String text) {
		title.setText(text);
		return this;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		btnDelete.setEnabled(enabled);
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}


	@Override
	public void setElevation(float elevation) {
		super.setElevation(elevation);
	}

	@Override
	public void setTargetElevation(float elevation) {
		super.setTargetElevation(elevation);
	}
}
