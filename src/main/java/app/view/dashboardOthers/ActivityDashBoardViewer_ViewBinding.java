/*
 * Connects ActivityDashBoardViewer's view fields to the views of an inflated layout and later
 * clears them again. The constructor looks up each resource ID under source through ButterKnife's
 * Utils and writes the result straight into the target's fields. Those fields must therefore be
 * reachable from this class, and the layout must contain every ID. unbind reverses the work by
 * nulling the same fields, so both methods must change together whenever a bound field is added or
 * removed.
 */
package app.view.dashboardOthers;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.view.customComponent.MyMaterialButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

/**
 * Holds the target only between construction and unbind; a null target means the bindings have
 * been cleared.
 */
public class ActivityDashBoardViewer_ViewBinding implements Unbinder {
  private ActivityDashBoardViewer target;

  /**
   * source is the root that is searched. findRequiredView throws IllegalStateException, naming the
   * field from its quoted description, when an ID is absent. The AsType variant also fails when
   * the view found is not of the given class, so a layout mismatch surfaces here rather than later
   * as a null field.
   */
  public ActivityDashBoardViewer_ViewBinding(ActivityDashBoardViewer target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // btnMenuMore, btnClose, btnSendMessage, btnConnections and detailViewGroup are bound as plain
    // View with no type check, so any view type in the layout satisfies them.
    target.btnMenuMore = Utils.findRequiredView(source, R.id.btn_menu_more, "field 'btnMenuMore'");
    target.btnClose = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    // Field names and resource IDs differ here and for tvLastCompany and detailViewGroup, which
    // use R.id.user_profile_photo, R.id.lastCompany and R.id.dashboardDetailViewGroup. Renaming
    // one of these fields therefore leaves the layout untouched.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.user_profile_photo, "field 'ivAvatar'", AppCompatImageView.class);
    // The text fields are checked against the custom TextView class rather than the platform one,
    // so the layout must declare that class for the cast check to pass.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", com.tordeno.androidTextView.TextView.class);
    target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'tvHeadline'", com.tordeno.androidTextView.TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", com.tordeno.androidTextView.TextView.class);
    target.btnCancelMyRequest = Utils.findRequiredViewAsType(source, R.id.btn_cancel_request, "field 'btnCancelMyRequest'", MyMaterialButton.class);
    target.btnSendRequest = Utils.findRequiredViewAsType(source, R.id.btn_send_request, "field 'btnSendRequest'", MyMaterialButton.class);
    target.btnDeclineInvite = Utils.findRequiredViewAsType(source, R.id.btn_decline_invite, "field 'btnDeclineInvite'", MyMaterialButton.class);
    target.btnAcceptInvite = Utils.findRequiredViewAsType(source, R.id.btn_accept_invite, "field 'btnAcceptInvite'", MyMaterialButton.class);
    target.btnUnBlock = Utils.findRequiredViewAsType(source, R.id.btn_unBlock_user, "field 'btnUnBlock'", MyMaterialButton.class);
    target.btnSendMessage = Utils.findRequiredView(source, R.id.btn_send_message, "field 'btnSendMessage'");
    target.btnConnections = Utils.findRequiredView(source, R.id.btn_connections, "field 'btnConnections'");
    target.tvSkillsCount = Utils.findRequiredViewAsType(source, R.id.tv_skills_count, "field 'tvSkillsCount'", com.tordeno.androidTextView.TextView.class);
    target.tvConnectionsCount = Utils.findRequiredViewAsType(source, R.id.tv_connections_count, "field 'tvConnectionsCount'", com.tordeno.androidTextView.TextView.class);
    target.tvProvinceCity = Utils.findRequiredViewAsType(source, R.id.tv_province_city, "field 'tvProvinceCity'", com.tordeno.androidTextView.TextView.class);
    target.vgLastCompany = Utils.findRequiredViewAsType(source, R.id.vg_last_company, "field 'vgLastCompany'", ViewGroup.class);
    target.tvLastCompany = Utils.findRequiredViewAsType(source, R.id.lastCompany, "field 'tvLastCompany'", com.tordeno.androidTextView.TextView.class);
    target.vgPosition = Utils.findRequiredViewAsType(source, R.id.vg_position, "field 'vgPosition'", ViewGroup.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", com.tordeno.androidTextView.TextView.class);
    target.vgLanguages = Utils.findRequiredViewAsType(source, R.id.vg_languages, "field 'vgLanguages'", ViewGroup.class);
    target.detailViewGroup = Utils.findRequiredView(source, R.id.dashboardDetailViewGroup, "field 'detailViewGroup'");
    target.inviteButtonsContainer = Utils.findRequiredViewAsType(source, R.id.inviteButtonContainer, "field 'inviteButtonsContainer'", ViewGroup.class);
    target.requestButtonContainer = Utils.findRequiredViewAsType(source, R.id.requestButtonContainer, "field 'requestButtonContainer'", ViewGroup.class);
    target.vgExperiences = Utils.findRequiredViewAsType(source, R.id.vg_experiences, "field 'vgExperiences'", ViewGroup.class);
    target.vgSkills = Utils.findRequiredViewAsType(source, R.id.vg_skills, "field 'vgSkills'", ViewGroup.class);
    target.vgDescription = Utils.findRequiredViewAsType(source, R.id.vg_description, "field 'vgDescription'", ViewGroup.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", com.tordeno.androidTextView.TextView.class);
    target.rvUserExperiences = Utils.findRequiredViewAsType(source, R.id.rv_user_experiences, "field 'rvUserExperiences'", RecyclerView.class);
    target.rvUserSkills = Utils.findRequiredViewAsType(source, R.id.rv_user_skills, "field 'rvUserSkills'", RecyclerView.class);
    target.rvUserLanguages = Utils.findRequiredViewAsType(source, R.id.rv_user_languages, "field 'rvUserLanguages'", RecyclerView.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    target.emDetail = Utils.findRequiredViewAsType(source, R.id.dashboardDetailError, "field 'emDetail'", ErrorMessage.class);
  }

  /**
   * Must run at most once per binding. The target is copied to a local and this.target is nulled
   * before any field is cleared, so a second call reaches the check with null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ActivityDashBoardViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the activity stops referring to those views
    // once bindings are cleared.
    target.scrollView = null;
    target.btnMenuMore = null;
    target.btnClose = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvHeadline = null;
    target.tvGender = null;
    target.btnCancelMyRequest = null;
    target.btnSendRequest = null;
    target.btnDeclineInvite = null;
    target.btnAcceptInvite = null;
    target.btnUnBlock = null;
    target.btnSendMessage = null;
    target.btnConnections = null;
    target.tvSkillsCount = null;
    target.tvConnectionsCount = null;
    target.tvProvinceCity = null;
    target.vgLastCompany = null;
    target.tvLastCompany = null;
    target.vgPosition = null;
    target.tvPosition = null;
    target.vgLanguages = null;
    target.detailViewGroup = null;
    target.inviteButtonsContainer = null;
    target.requestButtonContainer = null;
    target.vgExperiences = null;
    target.vgSkills = null;
    target.vgDescription = null;
    target.tvDescription = null;
    target.rvUserExperiences = null;
    target.rvUserSkills = null;
    target.rvUserLanguages = null;
    target.em = null;
    target.emDetail = null;
  }
}
