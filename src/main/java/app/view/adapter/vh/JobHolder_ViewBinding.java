/*
 * Connects and disconnects the eleven view fields of a JobHolder. The constructor resolves each id
 * in the inflated row and assigns the view to the holder, with a type check for every field but
 * root. unbind reverses this: it drops the target reference and nulls every field, and can run
 * only once per instance.
 */
package app.view.adapter.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;

import app.view.customComponent.FavoriteButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.google.android.material.chip.ChipGroup;
import com.tordeno.androidTextView.TextView;

public class JobHolder_ViewBinding implements Unbinder {
  private JobHolder target;

  public JobHolder_ViewBinding(JobHolder target, View source) {
    this.target = target;

    // root is taken as a plain View, so the container may be any view type; only its presence is
    // required.
    target.root = Utils.findRequiredView(source, R.id.container, "field 'root'");
    target.companyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'companyLogo'", AppCompatImageView.class);
    target.jobTitle = Utils.findRequiredViewAsType(source, R.id.tv_job_title, "field 'jobTitle'", TextView.class);
    target.tvPerfectionValue = Utils.findRequiredViewAsType(source, R.id.tv_perfection_value, "field 'tvPerfectionValue'", AppCompatTextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'companyName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'address'", TextView.class);
    target.jobPositionName = Utils.findRequiredViewAsType(source, R.id.tv_job_position, "field 'jobPositionName'", TextView.class);
    // btnFavorite must be the app's FavoriteButton, because JobHolder calls setFavoriteState on
    // it.
    target.btnFavorite = Utils.findRequiredViewAsType(source, R.id.chb_favorite, "field 'btnFavorite'", FavoriteButton.class);
    target.favoriteProgressBar = Utils.findRequiredViewAsType(source, R.id.favorite_progressBar, "field 'favoriteProgressBar'", ContentLoadingProgressBar.class);
    target.elapsedDays = Utils.findRequiredViewAsType(source, R.id.tv_elapsed_days, "field 'elapsedDays'", TextView.class);
    // A ChipGroup is required here, since bind removes and adds chips in this group.
    target.mCgContractTypes = Utils.findRequiredViewAsType(source, R.id.cg_contract_types, "field 'mCgContractTypes'", ChipGroup.class);
  }

  @Override
  public void unbind() {
    JobHolder target = this.target;
    // A repeated unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.companyLogo = null;
    target.jobTitle = null;
    target.tvPerfectionValue = null;
    target.companyName = null;
    target.address = null;
    target.jobPositionName = null;
    target.btnFavorite = null;
    target.favoriteProgressBar = null;
    target.elapsedDays = null;
    target.mCgContractTypes = null;
  }
}
