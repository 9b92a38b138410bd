/*
 * Connects EmploymentJobFragment's annotated fields to views in its inflated layout and later
 * undoes that connection. The constructor looks up each required view by id and fails with the
 * quoted field description when a view is absent or of the wrong type. It attaches click listeners
 * to the map row, the favorite button and the apply button, each forwarding to the fragment's
 * onClick. unbind reverses both steps and may run only once.
 */
package app.view.employmentJob;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.FavoriteButton;
import app.view.customComponent.MyTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.google.android.material.chip.ChipGroup;
import com.tordeno.android.ErrorMessage;

import ru.noties.markwon.view.MarkwonViewCompat;

public class EmploymentJobFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EmploymentJobFragment target;

  /**
   * The three clickable views are kept here, apart from the fragment's fields, so unbind can still
   * remove their listeners after it has cleared those fields.
   */
  private View mapViewGroupView;

  private View favoriteView;

  private View applyResumeView;

  public EmploymentJobFragment_ViewBinding(final EmploymentJobFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class; the
    // quoted text names the field in that error.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.tvJobDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvJobDescription'", MyTextView.class);
    target.vgApply = Utils.findRequiredViewAsType(source, R.id.viewGroup_applied_detail, "field 'vgApply'", ViewGroup.class);
    target.tvTitleDateSend = Utils.findRequiredViewAsType(source, R.id.tv_title_send, "field 'tvTitleDateSend'", MyTextView.class);
    target.tvDateApplyedResume = Utils.findRequiredViewAsType(source, R.id.tv_date_sent_resume, "field 'tvDateApplyedResume'", MyTextView.class);
    target.tvTitleDateSeen = Utils.findRequiredViewAsType(source, R.id.tv_title_seen, "field 'tvTitleDateSeen'", MyTextView.class);
    target.tvDateSeenResume = Utils.findRequiredViewAsType(source, R.id.tv_date_seen_resume, "field 'tvDateSeenResume'", MyTextView.class);
    target.tvJobTitle = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJobTitle'", MyTextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", AppCompatImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", MyTextView.class);
    target.tvCompanyNameEn = Utils.findRequiredViewAsType(source, R.id.tv_company_name_en, "field 'tvCompanyNameEn'", MyTextView.class);
    target.tvFoundedYear = Utils.findRequiredViewAsType(source, R.id.tv_founded, "field 'tvFoundedYear'", MyTextView.class);
    target.chgSectors = Utils.findRequiredViewAsType(source, R.id.chg_sectors, "field 'chgSectors'", ChipGroup.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", MyTextView.class);
    target.tvElapsedDays = Utils.findRequiredViewAsType(source, R.id.tv_elapsed_days, "field 'tvElapsedDays'", MyTextView.class);
    target.tvJobCategory = Utils.findRequiredViewAsType(source, R.id.tv_job_category, "field 'tvJobCategory'", MyTextView.class);
    target.tvJobPosition = Utils.findRequiredViewAsType(source, R.id.tv_job_position, "field 'tvJobPosition'", MyTextView.class);
    target.tvRequirements = Utils.findRequiredViewAsType(source, R.id.tv_requirements, "field 'tvRequirements'", MarkwonViewCompat.class);
    target.chgSkills = Utils.findRequiredViewAsType(source, R.id.chg_skills, "field 'chgSkills'", ChipGroup.class);
    target.tvSalaries = Utils.findRequiredViewAsType(source, R.id.tv_salaries, "field 'tvSalaries'", MyTextView.class);
    target.chgContractTypes = Utils.findRequiredViewAsType(source, R.id.chg_contract_types, "field 'chgContractTypes'", ChipGroup.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", MyTextView.class);
    target.chgMilitaryServices = Utils.findRequiredViewAsType(source, R.id.chg_military_services, "field 'chgMilitaryServices'", ChipGroup.class);
    View view;
    // Views that also carry a click handler are found first as plain views and then cast, so the
    // error text can name both the field and onClick.
    view = Utils.findRequiredView(source, R.id.map_viewGroup, "field 'mapViewGroup' and method 'onClick'");
    target.mapViewGroup = Utils.castView(view, R.id.map_viewGroup, "field 'mapViewGroup'", ViewGroup.class);
    mapViewGroupView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks until it re-enables itself on
    // the main thread, then passes the view to the fragment's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSeeMap = Utils.findRequiredViewAsType(source, R.id.tv_see_map, "field 'tvSeeMap'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onClick'");
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", FavoriteButton.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    view = Utils.findRequiredView(source, R.id.btn_ApplyResume, "field 'btnSendResume' and method 'onClick'");
    target.btnSendResume = Utils.castView(view, R.id.btn_ApplyResume, "field 'btnSendResume'", BottomToolbarSingleButton.class);
    applyResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EmploymentJobFragment target = this.target;
    // A second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the fragment from holding views after its view is destroyed.
    target.mScrollView = null;
    target.tvJobDescription = null;
    target.vgApply = null;
    target.tvTitleDateSend = null;
    target.tvDateApplyedResume = null;
    target.tvTitleDateSeen = null;
    target.tvDateSeenResume = null;
    target.tvJobTitle = null;
    target.logo = null;
    target.tvCompanyName = null;
    target.tvCompanyNameEn = null;
    target.tvFoundedYear = null;
    target.chgSectors = null;
    target.tvAddress = null;
    target.tvElapsedDays = null;
    target.tvJobCategory = null;
    target.tvJobPosition = null;
    target.tvRequirements = null;
    target.chgSkills = null;
    target.tvSalaries = null;
    target.chgContractTypes = null;
    target.tvGender = null;
    target.chgMilitaryServices = null;
    target.mapViewGroup = null;
    target.tvSeeMap = null;
    target.btnFavorite = null;
    target.em = null;
    target.btnSendResume = null;

    // Listeners are removed last, through the saved views, so the anonymous listeners no longer
    // hold a reference to the fragment.
    mapViewGroupView.setOnClickListener(null);
    mapViewGroupView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    applyResumeView.setOnClickListener(null);
    applyResumeView = null;
  }
}
