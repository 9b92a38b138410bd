/*
 * Binds the views of a FragmentDashBoard by id and releases them again, in the same way as the
 * header holder's binding but for the whole fragment layout. It covers the header views, the error
 * message view, the add buttons, the wizard pager, the description text and three RecyclerViews
 * for skills, languages and experiences. The constructor assigns each field from the source view,
 * and unbind nulls them and detaches the target.
 */
package app.view.dashboard;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.view.customComponent.MyTextView;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import com.tordeno.androidTextView.TextView;
import butterknife.internal.Utils;

public class FragmentDashBoard_ViewBinding implements Unbinder {
  private FragmentDashBoard target;

  public FragmentDashBoard_ViewBinding(FragmentDashBoard target, View source) {
    this.target = target;

    // The first eight ids match those DashboardHeaderHolder_ViewBinding looks up, though two of
    // the fragment's field names differ (btnEditProfile and ivUser).
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MyTextView.class);
    target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'tvHeadline'", MyTextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", MyTextView.class);
    target.pbResume = Utils.findRequiredViewAsType(source, R.id.pb_resume, "field 'pbResume'", ProgressBar.class);
    // These three buttons use findRequiredView, which returns a plain View without a type check,
    // unlike the typed lookups around them.
    target.btnShare = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnEditProfile = Utils.findRequiredView(source, R.id.btn_edit_profile, "field 'btnEditProfile'");
    target.btnSetting = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting'");
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.user_profile_photo, "field 'ivUser'", AppCompatImageView.class);
    // Every lookup is required. If any id is missing from the inflated layout, the constructor
    // throws before the later fields are assigned, and the earlier ones stay set.
    target.em = Utils.findRequiredViewAsType(source, R.id.dashboardErrorMessage, "field 'em'", ErrorMessage.class);
    target.btnAddExperience = Utils.findRequiredViewAsType(source, R.id.btn_add_experience, "field 'btnAddExperience'", AppCompatImageButton.class);
    target.btnAddUserSkill = Utils.findRequiredViewAsType(source, R.id.btn_add_skill, "field 'btnAddUserSkill'", AppCompatImageButton.class);
    target.btnAddUserLanguage = Utils.findRequiredViewAsType(source, R.id.btn_add_language, "field 'btnAddUserLanguage'", AppCompatImageButton.class);
    target.btnAddDescription = Utils.findRequiredViewAsType(source, R.id.btnAddDescription, "field 'btnAddDescription'", AppCompatImageButton.class);
    target.wizardSection = Utils.findRequiredViewAsType(source, R.id.wizard_section, "field 'wizardSection'", ViewPager.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.profileDescription, "field 'description'", TextView.class);
    target.rvUserSkills = Utils.findRequiredViewAsType(source, R.id.rv_user_skills, "field 'rvUserSkills'", RecyclerView.class);
    target.rvUserLanguages = Utils.findRequiredViewAsType(source, R.id.rv_user_languages, "field 'rvUserLanguages'", RecyclerView.class);
    target.rvUserExperiences = Utils.findRequiredViewAsType(source, R.id.rv_user_experiences, "field 'rvUserExperiences'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentDashBoard target = this.target;
    // Calling unbind twice throws. The target reference is cleared before the fields so that any
    // later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvHeadline = null;
    target.tvProgress = null;
    target.pbResume = null;
    target.btnShare = null;
    target.btnEditProfile = null;
    target.btnSetting = null;
    target.ivUser = null;
    target.em = null;
    target.btnAddExperience = null;
    target.btnAddUserSkill = null;
    target.btnAddUserLanguage = null;
    target.btnAddDescription = null;
    target.wizardSection = null;
    target.description = null;
    target.rvUserSkills = null;
    target.rvUserLanguages = null;
    target.rvUserExperiences = null;
  }
}
