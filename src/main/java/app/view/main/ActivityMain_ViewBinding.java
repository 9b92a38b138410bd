/*
 * Connects ActivityMain's view fields and click handling to a view tree with Butter Knife. The
 * constructor looks up each view in source by id, assigns nine of them to fields on the activity,
 * and gives 23 views a debouncing click listener that forwards to the single target.onClick. It
 * keeps its own reference to every view that got a listener so unbind can detach them later.
 * unbind can succeed only once and leaves the activity's bound fields null.
 */
package app.view.main;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import com.tordeno.androidToolbarBadgeButton.BadgeButton;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ActivityMain_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private ActivityMain target;
  /**
   * Each view field from here down is kept only so unbind can remove the listener it was given;
   * none is read anywhere else in this class.
   */
  private View viewBtnNotifications;
  private View viewBtnConversations;
  private View viewBtnWaitedRequests;
  private View viewDrawerHeaderAvatar;
  private View viewBtnMenu;
  private View viewNavMyProfile;
  private View viewNavConnections;
  private View viewNavMyRequests;
  private View viewNavPeopleYouMayKnow;
  private View viewNavSearchPeople;
  private View viewUserEmail;
  private View viewNavChangePassword;
  private View viewNavBlockedUser;
  private View viewNavRecommendApp;
  private View viewNavSetting;
  private View viewNavVerifyMobile;
  private View viewNavVerifyEmail;
  private View viewNavInviteMyFriends;
  private View viewNavAlumniFinder;
  private View viewNavDownloadResume;
  private View viewNavWhoVisited;
  private View viewNavReportComplaint;
  private View viewNavEmploymentJobs;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes Butter Knife throw,
   * and the description string, such as "field 'toolbar'", is what names the culprit in that
   * message. source must contain every id listed here.
   */
  public ActivityMain_ViewBinding(ActivityMain target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMain, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // One view serves as both field and click source, so it is looked up once and castView then
    // checks that it is a BadgeButton; the description names both uses so either failure is
    // reported clearly.
    View view = Utils.findRequiredView(source, R.id.btnNotifications, "field 'btnNotifications' and method 'onClick'");
    target.btnNotifications = Utils.castView(view, R.id.btnNotifications, "field 'btnNotifications'", BadgeButton.class);
    viewBtnNotifications = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not reach onClick twice; doClick is the hook it calls for a click it accepts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This target is the constructor parameter captured by the anonymous class, not the field,
        // so nulling this.target in unbind does not stop it; only removing the listener does. All
        // 23 listeners call the same onClick, which has to tell the views apart by the v it
        // receives.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConversations, "field 'btnConversation' and method 'onClick'");
    target.btnConversation = Utils.castView(view, R.id.btnConversations, "field 'btnConversation'", BadgeButton.class);
    viewBtnConversations = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id btnWaitedRequests fills the activity field btnInvitations; the description uses the
    // field name, so a failure here names btnInvitations.
    view = Utils.findRequiredView(source, R.id.btnWaitedRequests, "field 'btnInvitations' and method 'onClick'");
    target.btnInvitations = Utils.castView(view, R.id.btnWaitedRequests, "field 'btnInvitations'", BadgeButton.class);
    viewBtnWaitedRequests = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The drawer header avatar is both an AppCompatImageView field and a click source, like the
    // three badge buttons above.
    view = Utils.findRequiredView(source, R.id.drawer_header_avatar, "field 'drawerAvatar' and method 'onClick'");
    target.drawerAvatar = Utils.castView(view, R.id.drawer_header_avatar, "field 'drawerAvatar'", AppCompatImageView.class);
    viewDrawerHeaderAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two are fields only and get no listener, so unbind clears them on the target but has
    // nothing to detach.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'tvVersionName'", AppCompatTextView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.masterErrorMessage, "field 'errorMessage'", ErrorMessage.class);
    // From here on views are bound for method 'onClick' only: the activity gets no field, and the
    // local view field is the sole reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'onClick'");
    viewBtnMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_my_profile, "method 'onClick'");
    viewNavMyProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_connections, "method 'onClick'");
    viewNavConnections = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_my_requests, "method 'onClick'");
    viewNavMyRequests = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_peopleYouMayKnow, "method 'onClick'");
    viewNavPeopleYouMayKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_searchPeople, "method 'onClick'");
    viewNavSearchPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // userEmail is wired the same way as the nav_ entries, so a tap on it also reaches onClick.
    view = Utils.findRequiredView(source, R.id.userEmail, "method 'onClick'");
    viewUserEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_change_password, "method 'onClick'");
    viewNavChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_blocked_user, "method 'onClick'");
    viewNavBlockedUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_recommend_app, "method 'onClick'");
    viewNavRecommendApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_setting, "method 'onClick'");
    viewNavSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_verify_mobile, "method 'onClick'");
    viewNavVerifyMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_verify_email, "method 'onClick'");
    viewNavVerifyEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_invite_my_friends, "method 'onClick'");
    viewNavInviteMyFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_alumni_finder, "method 'onClick'");
    viewNavAlumniFinder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_downloadResume, "method 'onClick'");
    viewNavDownloadResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_who_visited, "method 'onClick'");
    viewNavWhoVisited = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_reportComplaint, "method 'onClick'");
    viewNavReportComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding; a view added here needs its own field above and a matching detach in unbind,
    // or its listener stays attached after unbind.
    view = Utils.findRequiredView(source, R.id.nav_employment_jobs, "method 'onClick'");
    viewNavEmploymentJobs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any clearing, so a second call hits the
    // null check and throws IllegalStateException instead of clearing again.
    ActivityMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine fields assigned in the constructor are cleared; the views themselves are not
    // changed by this block.
    target.root = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.btnNotifications = null;
    target.btnConversation = null;
    target.btnInvitations = null;
    target.drawerAvatar = null;
    target.tvVersionName = null;
    target.errorMessage = null;

    // Each listener is removed before its reference is dropped; the listener captures the
    // activity, so leaving one attached would keep a path from that view to the activity.
    viewBtnNotifications.setOnClickListener(null);
    viewBtnNotifications = null;
    viewBtnConversations.setOnClickListener(null);
    viewBtnConversations = null;
    viewBtnWaitedRequests.setOnClickListener(null);
    viewBtnWaitedRequests = null;
    viewDrawerHeaderAvatar.setOnClickListener(null);
    viewDrawerHeaderAvatar = null;
    viewBtnMenu.setOnClickListener(null);
    viewBtnMenu = null;
    viewNavMyProfile.setOnClickListener(null);
    viewNavMyProfile = null;
    viewNavConnections.setOnClickListener(null);
    viewNavConnections = null;
    viewNavMyRequests.setOnClickListener(null);
    viewNavMyRequests = null;
    viewNavPeopleYouMayKnow.setOnClickListener(null);
    viewNavPeopleYouMayKnow = null;
    viewNavSearchPeople.setOnClickListener(null);
    viewNavSearchPeople = null;
    viewUserEmail.setOnClickListener(null);
    viewUserEmail = null;
    viewNavChangePassword.setOnClickListener(null);
    viewNavChangePassword = null;
    viewNavBlockedUser.setOnClickListener(null);
    viewNavBlockedUser = null;
    viewNavRecommendApp.setOnClickListener(null);
    viewNavRecommendApp = null;
    viewNavSetting.setOnClickListener(null);
    viewNavSetting = null;
    viewNavVerifyMobile.setOnClickListener(null);
    viewNavVerifyMobile = null;
    viewNavVerifyEmail.setOnClickListener(null);
    viewNavVerifyEmail = null;
    viewNavInviteMyFriends.setOnClickListener(null);
    viewNavInviteMyFriends = null;
    viewNavAlumniFinder.setOnClickListener(null);
    viewNavAlumniFinder = null;
    viewNavDownloadResume.setOnClickListener(null);
    viewNavDownloadResume = null;
    viewNavWhoVisited.setOnClickListener(null);
    viewNavWhoVisited = null;
    viewNavReportComplaint.setOnClickListener(null);
    viewNavReportComplaint = null;
    viewNavEmploymentJobs.setOnClickListener(null);
    viewNavEmploymentJobs = null;
  }
}
