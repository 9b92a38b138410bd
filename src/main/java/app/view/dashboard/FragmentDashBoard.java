/*
 * Shows a user's dashboard (profile header, résumé progress, a pager of wizard cards, skill,
 * language and experience lists, a description, and child sections for schools, certificates,
 * courses, projects, publications, scores and recruit settings) and turns clicks into screen
 * launches or intents for the view model. onCreateView binds the views and builds the adapters.
 * onStart wires the click streams through bindActions, subscribes to the view-model state and
 * passes the streams from buildDashboardItems to viewModel.connectIntents. Wizard, friend-request,
 * avatar-upload and retry intents enter through the subject fields. Each new ViewState comes back
 * through onDashboardLoaded, which hands the DashBoard data to the show methods. Subscriptions go
 * into disposables, on which onStop calls c().
 */
package app.view.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.garvoVio.listing.Identified;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.DashBoard;
import app.garvoVio.model.entityObject.UserCourse;
import app.garvoVio.model.entityObject.UserProject;
import app.garvoVio.model.entityObject.UserPublication;
import app.garvoVio.model.entityObject.Score;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.model.entityObject.user.UserCertificate;
import app.garvoVio.model.entityObject.user.UserSchool;
import app.garvoVio.model.entityObject.user.UserSkill;
import app.garvoVio.model.entityObject.wizard.Wizard;
import app.dashboard.DashboardRepository;
import app.di.AppComponentHolder;
import app.di.component.DashboardSubcomponent;
import app.exception.NetworkException;
import app.imageLoader.ImageLoader;
import app.imageLoader.MyAppGlideModule;
import app.navigation.SchedulerProvider;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.adapter.OneLineWithProficiencyAdapter;
import app.view.adapter.SkillAdapter;
import app.view.adapter.ViewHolder4linesWithLogoAdapter;
import app.view.base.BaseFragment;
import app.view.customComponent.DividerItemDecoration;
import app.view.customComponent.FirstItemSpacingDecoration;
import app.view.customComponent.LastItemSpacingDecoration;
import app.view.customComponent.MyTextView;
import app.view.dashboard.wizard.WizardArrayAdapter;
import app.view.dashboard.wizard.WizardTypes.WizardType;
import app.view.dashboardOthers.ActivityDashBoardViewer;
import app.view.description.ActivityDescription;
import app.view.emailHardBounce.ActivityChangeBouncedEmail;
import app.view.emailVerification.ActivityVerifyEmail;
import app.view.empl_conditions.RecruitModel;
import app.view.empl_conditions.RecruitSettingFragment;
import app.view.empl_conditions.edit.RecruitActivity;
import app.view.inviteFriends.ActivityInviteMyFriends;
import app.view.mobileVerification.ActivityVerifyMobile;
import app.view.userCertificate.FragmentItem4WithAvatar;
import app.view.userCertificate.editor.ActivityUserCertification;
import app.view.userCourse.edit.ActivityUserCourse;
import app.view.userExperience.ActivityUserExperience;
import app.view.userLanguage.ActivityUserLanguage;
import app.view.userList.ActivityUsers;
import app.view.userProfile.ActivityProfile;
import app.view.userProject.edit.ActivityUserProject;
import app.view.userPublication.ActivityUserPublication;
import app.view.userSchool.editor.ActivityUserSchool;
import app.view.userScore.ActivityUserScore;
import app.view.userSetting.ActivitySetting;
import app.view.userSkill.ActivityUserSkill;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.b.a.d.h;
import com.tordeno.android.ErrorMessage;
import com.tordeno.androidTextView.TextView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.reactivex.j;
import io.reactivex.m;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class FragmentDashBoard extends BaseFragment {
    private Unbinder unbinder;


    /**
     * Screen name passed to AnalyticUtil.logScreenView on every onResume.
     */
    private final String fragmentTag = "fragment_dashboard";
    /**
     * Collects every subscription made in bindActions and onStart. onStop calls c() on it, and
     * because bindActions runs again on each onStart, the set is filled anew every time the
     * fragment starts.
     */
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    /**
     * Fed by showLoading (true) and hideLoading (false). loadingItems turns either value into a
     * RetryIntent, so the Boolean itself does not reach the view model.
     */
    private final io.reactivex.i.b_2<Boolean> loadingSubject = io.reactivex.i.b_2.b();
    /**
     * Receives SkipWizardIntent values from pushWizardResult and reaches the view model through
     * wizardItems.
     */
    private final io.reactivex.i.b_2<DashboardIntent> wizardSubject = io.reactivex.i.b_2.b();
    /**
     * Receives a SendFriendshipRequestIntent when an "addFriend" wizard card is accepted; the
     * answer returns as getFriendRequestResult in a later ViewState.
     */
    private final io.reactivex.i.b_2<DashboardIntent> dataSubject = io.reactivex.i.b_2.b();
    /**
     * photoSubject receives an UploadAvatarIntent built from the cropped image in
     * onActivityResult. contentSubject reaches the view model through contentItems.
     */
    private final io.reactivex.i.b_2<DashboardIntent> contentSubject = io.reactivex.i.b_2.b(),
            photoSubject = io.reactivex.i.b_2.b();

    /**
     * Read only by observeProfile, which loads the dashboard anew for each share click, apart from
     * the view model's state stream.
     */
    private DashboardRepository repository;
    /**
     * Fetched in onCreate; its mainThread() scheduler is passed into the onStart subscriptions
     * that touch views.
     */
    private SchedulerProvider schedulerProvider;

    /**
     * Adapters are created in setupAdapters after the views are bound. bindActions subscribes to
     * their click streams, so they must exist before onStart.
     */
    private WizardArrayAdapter wizardAdapter;
    private SkillAdapter<UserSkill> skillAdapter;
    private OneLineWithProficiencyAdapter languageAdapter;
    private ViewHolder4linesWithLogoAdapter experienceAdapter;

    /**
     * Looked up by id in findChildFragments. Any of them may be null if the layout holds no
     * fragment with that id, which the show methods check before use.
     */
    private FragmentItem4WithAvatar schoolFragment, certificateFragment, courseFragment,
            projectFragment, publicationFragment, scoresFragment;
    /**
     * Its add clicks and seek clicks both lead to RecruitActivity.
     */
    private RecruitSettingFragment recruitSettingFragment;

    /**
     * Pager of wizard cards, hidden whenever the wizard adapter reports that it is empty (see
     * setListVisibility).
     */
    @BindView(R.id.vp_wizard_section)
    ViewPager wizardSection;

    /**
     * Receives the raw percent from DashBoard.getResumeProgress in showResumeProgress.
     */
    @BindView(R.id.pb_resume_progress)
    ProgressBar pbResume;

    //user profile
    @BindView(R.id.tv_name_value)
    MyTextView tvName;

    @BindView(R.id.tv_headline_value)
    MyTextView tvHeadline;

    @BindView(R.id.tv_resume_progress)
    MyTextView tvProgress;

    @BindView(R.id.iv_picture_value)
    AppCompatImageView ivUser;

    @BindView(R.id.btn_edit_user_profile)
    View btnEditProfile;

    @BindView(R.id.btn_share_user_profile)
    View btnShare;

    @BindView(R.id.btn_setting)
    View btnSetting;

    @BindView(R.id.btn_add_user_skill)
    AppCompatImageButton btnAddUserSkill;

    @BindView(R.id.btn_add_user_language)
    AppCompatImageButton btnAddUserLanguage;

    @BindView(R.id.btn_add_experience)
    AppCompatImageButton btnAddExperience;

    @BindView(R.id.btn_add_description)
    AppCompatImageButton btnAddDescription;

    /**
     * Status view driven by onDashboardLoaded: c() while loading, a(...) with a retry callback for
     * network errors, b(...) with a message for other errors, and d() once loading is over.
     */
    @BindView(R.id.em_dashboard_status)
    ErrorMessage em;


    @BindView(R.id.rv_user_skills)
    RecyclerView rvUserSkills;

    @BindView(R.id.rv_user_languages)
    RecyclerView rvUserLanguages;

    @BindView(R.id.rv_user_experiences)
    RecyclerView rvUserExperiences;

    /**
     * Its text feeds both the description editor (through descriptionText) and the add/edit icon
     * choice in showDescriptionIcon.
     */
    @BindView(R.id.tv_about_me_value)
    TextView description;


    /**
     * Scoped to this fragment through ViewModelProviders, with the presenter from
     * DashboardSubcomponent as factory. It receives the intent streams in onStart and emits the
     * ViewState handled by onDashboardLoaded.
     */
    private DashboardViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once per fragment instance; onStart reads its main-thread scheduler.
        schedulerProvider = SchedulerProvider.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Binding has to come before setupRecyclerViews and setupAdapters, which use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        // Looked up right after inflation, since fragments declared in the layout are created
        // while it is inflated.
        findChildFragments();

        // The same subcomponent supplies both the repository and the view-model factory.
        DashboardSubcomponent component = AppComponentHolder
                .peekInstance()
                .getDashboardComponent();

        repository = component.getDataSource();
        // With the fragment as owner, the same DashboardViewModel instance is returned when the
        // view is recreated, for example on rotation.
        viewModel = ViewModelProviders.of(this, component.getDashboardPresenter()).get(DashboardViewModel.class);

        // Layout managers and decorations are set first; adapters are attached in setupAdapters
        // right after.
        setupRecyclerViews(inflater.getContext());
        setupAdapters();

        return view;
    }

    /**
     * Casts each child fragment to its concrete type. findFragmentById returns null when no
     * fragment has that id, and the cast passes null through.
     */
    private void findChildFragments() {
        schoolFragment = (FragmentItem4WithAvatar) getChildFragmentManager().findFragmentById(R.id.fragment_school);
        certificateFragment = (FragmentItem4WithAvatar) getChildFragmentManager().findFragmentById(R.id.fragment_certificate);
        courseFragment = (FragmentItem4WithAvatar) getChildFragmentManager().findFragmentById(R.id.fragment_course);
        projectFragment = (FragmentItem4WithAvatar) getChildFragmentManager().findFragmentById(R.id.fragment_project);
        publicationFragment = (FragmentItem4WithAvatar) getChildFragmentManager().findFragmentById(R.id.fragment_publication);
        scoresFragment = (FragmentItem4WithAvatar) getChildFragmentManager().findFragmentById(R.id.fragment_scores);
        recruitSettingFragment = (RecruitSettingFragment) getChildFragmentManager().findFragmentById(R.id.fragment_recruit_setting);

    }

    /**
     * All three lists get the same setup: nested scrolling off, a vertical LinearLayoutManager,
     * dp8 of space before the first and after the last item, and dividers inset by defaultPadding.
     */
    private void setupRecyclerViews(Context context) {
        wizardSection.setPageMargin(DialogUtil.dp8);

        // With nested scrolling off, the list does not dispatch nested-scroll events to its
        // parent, so the surrounding page scrolls as one piece.
        rvUserSkills.setNestedScrollingEnabled(false);
        rvUserSkills.setLayoutManager(new LinearLayoutManager(context));
        rvUserSkills.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        rvUserSkills.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
        rvUserSkills.addItemDecoration(new DividerItemDecoration(DialogUtil.defaultPadding));

        rvUserLanguages.setNestedScrollingEnabled(false);
        rvUserLanguages.setLayoutManager(new LinearLayoutManager(context));
        rvUserLanguages.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        rvUserLanguages.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
        rvUserLanguages.addItemDecoration(new DividerItemDecoration(DialogUtil.defaultPadding));

        rvUserExperiences.setNestedScrollingEnabled(false);
        rvUserExperiences.setLayoutManager(new LinearLayoutManager(context));
        rvUserExperiences.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        rvUserExperiences.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
        rvUserExperiences.addItemDecoration(new DividerItemDecoration(DialogUtil.defaultPadding));
    }

    /**
     * Wires every click source to its handler and adds each subscription to disposables. It
     * dereferences the adapters and child fragments, so it needs onCreateView to have run. Because
     * onStart calls it, it runs again after each onStop.
     */
    private void bindActions() {

        // An accepted card's Wizard goes to handleWizardTask, which also removes the card.
        disposables.a(wizardAdapter.acceptClicks()
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::handleWizardTask));

        disposables.a(com.b.a.c.a_2.a(btnEditProfile)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c((io.reactivex.c.d<Object>) this::openProfile));

        // Each share click fetches the dashboard through observeProfile and shares from that
        // result, not from the last ViewState shown.
        disposables.a(com.b.a.c.a_2.a(btnShare)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .f(this::observeProfile)
                .c(this::shareProfile));

        disposables.a(com.b.a.c.a_2.a(btnSetting)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c((io.reactivex.c.d<Object>) this::openSettings));

        // A skip click removes the card and informs the view model through wizardSubject.
        disposables.a(wizardAdapter.skipClicks()
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::pushWizardResult));

        // A user click on a card opens that user's dashboard viewer.
        disposables.a(wizardAdapter.userClicks()
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::openUserViewer));

        // a click on the add button opens the editor with id 0, a click on an item opens it with the item's id
        disposables.a(com.b.a.c.a_2.a(btnAddUserSkill)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(FragmentDashBoard::skillClickToId)
                .c(skillAdapter.getItemClicks().map(Identified::getIID))
                .a(this::isSkillScreenAlive)
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::openSkillEditor));

        // The number from a skill's id click is handed to ActivityUsers.startForSkill.
        disposables.a(skillAdapter.getIdClicks()
                .a(this::isUserListAlive)
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::openUserList));

        // Follows the same add/item pattern as skills: the add button yields 0, and an item click
        // yields the item's getIID.
        disposables.a(com.b.a.c.a_2.a(btnAddUserLanguage)
                .d(2000, TimeUnit.MILLISECONDS)
                .map(FragmentDashBoard::languageClickToId)
                .c(languageAdapter.getClicks().map(Identified::getIID))
                .a(this::isLanguageScreenAlive)
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::openLanguageEditor));

        disposables.a(com.b.a.c.a_2.a(btnAddExperience)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(FragmentDashBoard::experienceClickToId)
                .c(experienceAdapter.getClicks().map(Identified::getIID))
                .a(this::isExperienceScreenAlive)
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::openExperienceEditor));

        // The description is read at click time, so the editor starts with whatever text is
        // currently shown.
        disposables.a(com.b.a.c.a_2.a(btnAddDescription)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::descriptionText)
                .c(this::openDescriptionEditor));

        // Each section fragment follows the skill pattern: addClicks become 0, itemClicks become
        // the item's getIID, and the alive check gates the launch.
        disposables.a(schoolFragment.addClicks()
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(FragmentDashBoard::schoolClickToId)
                .c(schoolFragment.itemClicks().map(Identified::getIID))
                .a(this::isSchoolScreenAlive)
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::openSchoolEditor));

        disposables.a(certificateFragment.addClicks()
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(FragmentDashBoard::certificateClickToId)
                .c(certificateFragment.itemClicks().map(Identified::getIID))
                .a(this::isCertificateScreenAlive)
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::openCertificateEditor));

        disposables.a(courseFragment.addClicks()
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(FragmentDashBoard::courseClickToId)
                .c(courseFragment.itemClicks().map(Identified::getIID))
                .a(this::isCourseScreenAlive)
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::openCourseEditor));

        disposables.a(projectFragment.addClicks()
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(FragmentDashBoard::projectClickToId)
                .c(projectFragment.itemClicks().map(Identified::getIID))
                .a(this::isProjectScreenAlive)
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::openProjectEditor));

        disposables.a(publicationFragment.addClicks()
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(FragmentDashBoard::publicationClickToId)
                .c(publicationFragment.itemClicks().map(Identified::getIID))
                .a(this::isPublicationScreenAlive)
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::openPublicationEditor));

        // For scores the resulting id goes to ActivityUserScore.
        disposables.a(scoresFragment.addClicks()
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(FragmentDashBoard::scoreClickToId)
                .c(scoresFragment.itemClicks().map(Identified::getIID))
                .a(this::isScoreScreenAlive)
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::openScoreList));

        // Both the add and seek clicks open RecruitActivity with no id; the click value itself is
        // not used.
        disposables.a(recruitSettingFragment.addClicks()
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(recruitSettingFragment.seekClicks())
                .a(this::isRecruitScreenAlive)
                .d(2000, TimeUnit.MILLISECONDS)
                .c((io.reactivex.c.d<Object>) this::openRecruitSettings));
    }

    /**
     * Maps the wizard's task-type string to a screen or an intent and logs the accept to analytics
     * for most types; "invite", "endorse" and "setRelationship" are not logged. An unknown type
     * matches no case and launches nothing, but the finally block still removes the card, just as
     * it does when a launch throws.
     */
    private void handleWizardTask(Wizard wizard) {
        try {
            switch (wizard.getMyTaskType()) {
                case "verifyMobile":
                    ActivityVerifyMobile.launch(getActivity());
                    AnalyticUtil.logWizardAccept(WizardType.VERIFY_MOBILE);
                    break;

                case "verifyEmail":
                    ActivityVerifyEmail.start(getActivity());
                    AnalyticUtil.logWizardAccept(WizardType.VERIFY_EMAIL);
                    break;

                case "addHeadline":
                    ActivityProfile.launchWithWizard(this, wizard);
                    AnalyticUtil.logWizardAccept(WizardType.ADD_HEADLINE);
                    break;

                case "addSkill":
                    ActivityUserSkill.start(this);
                    AnalyticUtil.logWizardAccept(WizardType.ADD_SKILL);
                    break;

                case "addLanguage":
                    ActivityUserLanguage.start(this);
                    AnalyticUtil.logWizardAccept(WizardType.ADD_LANGUAGE);
                    break;

                case "addExperience":
                    ActivityUserExperience.start(this);
                    AnalyticUtil.logWizardAccept(WizardType.ADD_EXPERIENCE);
                    break;

                case "addSchool":
                    ActivityUserSchool.start(this);
                    AnalyticUtil.logWizardAccept(WizardType.ADD_SCHOOL);
                    break;

                case "addFriend":
                    // Sends the friend's id to the view model; the result later shows as a toast
                    // in onDashboardLoaded.
                    dataSubject.a(DashboardIntent.SendFriendshipRequestIntent
                        .of(wizard.getFriend().getId()));
                    AnalyticUtil.logWizardAccept(WizardType.ADD_FRIEND);
                    break;

                case "addPhoto":
                    // The crop screen answers in onActivityResult under request code 200.
                    openPhotoCrop();
                    AnalyticUtil.logWizardAccept(WizardType.ADD_PHOTO);
                    break;

                case "changeEmail":
                    ActivityChangeBouncedEmail.start(this, wizard);
                    AnalyticUtil.logWizardAccept(WizardType.CHANGE_EMAIL);
                    break;

                case "invite":
                    ActivityInviteMyFriends.start(getActivity());
                    break;

                case "endorse":
                    // Opens the friend's dashboard using wizard.getFriend().getId().
                    ActivityDashBoardViewer.start(getActivity(), wizard.getFriend().getId());
                    break;

                case "setRelationship":
                    ActivityProfile.launchForRelationship(this);
                    break;
            }
        } catch (Exception e) {
            // The exception is logged here instead of reaching the click subscription.
            Timber.e(e);
        } finally {
            // Runs on success, on failure and for unmatched types, so every accepted card leaves
            // the pager.
            wizardAdapter.removeWizard(wizard);
        }
    }

    private void openProfile(Object btn) {
        ActivityProfile.launch(this);
    }

    /**
     * Ignores the click and returns the repository's dashboard load, which shareProfile consumes.
     */
    private m<DataGatherState> observeProfile(Object btn) {
        return repository.loadDashboard();
    }

    /**
     * On failure, shows the error's message in a dialog. Otherwise, builds the share text from the
     * user's name and a profile link ending in the user's id (id 42 gives a link ending in "42")
     * and passes both, with a chooser title, to AppUtils.shareLink.
     */
    private void shareProfile(DataGatherState state) {
        if (state.isFailed()) {
            DialogUtil.showErrorDialog(getActivity(), true,
                state.getError().getErrorMessage(), null);
        } else {
            // Casts the data to DashBoard, so a successful loadDashboard state must carry a
            // DashBoard.
            User user = ((DashBoard) state.getData()).getUser();

            String text = String.format(getString(R.string.seeProfileOnArmangar),
                user.getName());
            String link = "http://profiles.example/" + user.getId();

            AppUtils.shareLink(btnShare.getContext(), text, link,
                getString(R.string.chooserTitleForSendProfileLink));
        }
    }

    private void openSettings(Object btn) {
        ActivitySetting.start(this);
    }

    /**
     * Sends a SkipWizardIntent, then removes the card in finally, so the card goes even if the
     * push throws.
     */
    private void pushWizardResult(Wizard wizard) {
        try {
            wizardSubject.a(DashboardIntent.SkipWizardIntent.of(wizard));
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            wizardAdapter.removeWizard(wizard);
        }
    }

    private void openUserViewer(User user) {
        ActivityDashBoardViewer.start(getActivity(), user.getId());
    }

    /**
     * Ignores the click and returns the constant 0 as the id that the add button hands to the
     * editor.
     */
    private static Integer skillClickToId(Object btn) {
        return 0;
    }

    /**
     * The check depends only on the host activity: it must exist and must not be finishing, so no
     * editor is launched from a detached or closing screen. Each of the other ...Alive methods
     * repeats this check.
     */
    private boolean isSkillScreenAlive(Integer zero) {
        return getActivity() != null && !getActivity().isFinishing();
    }

    private void openSkillEditor(Integer id) {
        ActivityUserSkill.start(this, id);
    }

    /**
     * The same host-activity check gates the user-list launch from skill id clicks.
     */
    private boolean isUserListAlive(Integer showNum) {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * showNum comes from the skill adapter's id clicks and is passed on unchanged.
     */
    private void openUserList(Integer showNum) {
        ActivityUsers.startForSkill(getActivity(), showNum);
    }

    private static Integer languageClickToId(Object btn) {
        return 0;
    }

    private boolean isLanguageScreenAlive(Integer zero) {
        return getActivity() != null && !getActivity().isFinishing();
    }

    private void openLanguageEditor(Integer id) {
        ActivityUserLanguage.start(this, id);
    }

    private static Integer experienceClickToId(Object btn) {
        return 0;
    }

    private boolean isExperienceScreenAlive(Integer zero) {
        return getActivity() != null && !getActivity().isFinishing();
    }

    private void openExperienceEditor(Integer id) {
        ActivityUserExperience.startForId(this, id);
    }

    /**
     * toStringOrEmpty gives the editor a string even when the view has no text.
     */
    private String descriptionText(Object btn) {
        return StringHelper.toStringOrEmpty(description.getText());
    }

    /**
     * A launch failure is logged rather than passed back into the click stream.
     */
    private void openDescriptionEditor(String description) {
        try {
            ActivityDescription.start(this, description);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private static Integer schoolClickToId(Object btn) {
        return 0;
    }

    private boolean isSchoolScreenAlive(Integer zero) {
        return getActivity() != null && !getActivity().isFinishing();
    }

    private void openSchoolEditor(Integer id) {
        ActivityUserSchool.startForEdit(this, id);
    }

    private static Integer certificateClickToId(Object btn) {
        return 0;
    }

    private boolean isCertificateScreenAlive(Integer zero) {
        return getActivity() != null && !getActivity().isFinishing();

    }

    private void openCertificateEditor(Integer id) {
        ActivityUserCertification.start(this, id);
    }

    private static Integer courseClickToId(Object btn) {
        return 0;
    }

    private boolean isCourseScreenAlive(Integer zero) {
        return getActivity() != null && !getActivity().isFinishing();
    }

    private void openCourseEditor(Integer id) {
        ActivityUserCourse.start(this, id);
    }

    private static Integer projectClickToId(Object btn) {
        return 0;
    }

    private boolean isProjectScreenAlive(Integer zero) {
        return getActivity() != null && !getActivity().isFinishing();
    }

    private void openProjectEditor(Integer id) {
        ActivityUserProject.start(this, id);
    }

    private static Integer publicationClickToId(Object btn) {
        return 0;
    }

    private boolean isPublicationScreenAlive(Integer zero) {
        return getActivity() != null && !getActivity().isFinishing();
    }

    private void openPublicationEditor(Integer id) {
        // The publication editor takes the id as text, so the add button's 0 arrives as "0".
        ActivityUserPublication.start(this, String.valueOf(id));
    }

    private static Integer scoreClickToId(Object btn) {
        return 0;
    }

    private boolean isScoreScreenAlive(Integer zero) {
        return getActivity() != null && !getActivity().isFinishing();
    }

    private void openScoreList(Integer id) {
        ActivityUserScore.start(this, id);
    }

    /**
     * Takes Object because the recruit stream carries raw click values rather than ids.
     */
    private boolean isRecruitScreenAlive(Object btn) {
        return getActivity() != null && !getActivity().isFinishing();
    }

    private void openRecruitSettings(Object btn) {
        RecruitActivity.start(this);
    }

    /**
     * Each adapter is attached to its view right after creation. bindActions and onDashboardLoaded
     * rely on these fields being set.
     */
    private void setupAdapters() {
        wizardAdapter = WizardArrayAdapter.create(getContext());
        wizardSection.setAdapter(wizardAdapter);

        skillAdapter = new SkillAdapter<>(getLayoutInflater(), true, false);
        rvUserSkills.setAdapter(skillAdapter);

        languageAdapter = new OneLineWithProficiencyAdapter(getLayoutInflater(), true);
        rvUserLanguages.setAdapter(languageAdapter);

        experienceAdapter = new ViewHolder4linesWithLogoAdapter(getLayoutInflater(), true, false);
        rvUserExperiences.setAdapter(experienceAdapter);
    }

    /**
     * Order matters: bindActions and the state subscriptions come first, and connectIntents is
     * called last, after the getState subscription is registered.
     */
    @Override
    public void onStart() {
        super.onStart();
        bindActions();

        // The adapter's empty flag drives the pager's visibility, with delivery handed the
        // main-thread scheduler.
        disposables.a(wizardAdapter.emptyChanges()
                .a(schedulerProvider.mainThread())
                .c(this::setListVisibility));

        disposables.a(viewModel.getState()
                .a(schedulerProvider.mainThread())
                .c(this::onDashboardLoaded));

        // Text changes in the description view choose between the add icon and the edit icon;
        // textOf turns a null text into "".
        disposables.a(com.b.a.d.g.b(description)
                .a(schedulerProvider.mainThread())
                .map(FragmentDashBoard::textOf)
                .c("")
                .c(this::showDescriptionIcon));

        // A new intent stream is built and connected on every onStart.
        viewModel.connectIntents(buildDashboardItems());

    }

    /**
     * true hides the wizard pager with GONE, so it takes no space; false shows it again.
     */
    private void setListVisibility(Boolean isGone) {
        if (isGone) { wizardSection.setVisibility(View.GONE); }
        else { wizardSection.setVisibility(View.VISIBLE); }
    }

    /**
     * Returns "" when the event's b() is null and b() otherwise, so the icon choice receives an
     * empty text instead of null.
     */
    private static CharSequence textOf(h textViewAfterTextChangeEvent) {
        if (textViewAfterTextChangeEvent.b() == null)
            return "";

        if (textViewAfterTextChangeEvent.b() == null)
            return "";

        return textViewAfterTextChangeEvent.b();
    }

    /**
     * Skipped when the fragment is not attached. Otherwise replaces the adapter's wizards and
     * refreshes every page.
     */
    private void showWizards(List<Wizard> wizards) {
        if (!isAdded()) {
            return;
        }

        wizardAdapter.setWizards(wizards);
        wizardAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a CropImage intent with guidelines on and an oval crop shape, and starts it for a
     * result with request code 200, the code onActivityResult checks.
     */
    private void openPhotoCrop() {
        Intent intent = CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .a(1, 1)
                .a(true)
                .setCropShape(CropImageView.CropShape.OVAL)
                .b(true)
                .a("")
                .getIntent(getContext());
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(intent, 200);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, including returns from the editors opened here.
        AnalyticUtil.logScreenView(getActivity(), fragmentTag);
    }



    /**
     * Skips a missing child fragment, passes the list with true and sets a localized title. Any
     * failure is logged so the rest of onDashboardLoaded continues. The certificate, course,
     * project, publication and score methods below follow the same shape.
     */
    private void showSchools(List<UserSchool> schools) {
        try {
            if (schoolFragment != null) {
                schoolFragment.setItems(schools, true);
                schoolFragment.setTitle(getString(R.string.schools));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void showCertificates(List<UserCertificate> certificates) {
        try {
            if (certificateFragment != null) {
                certificateFragment.setItems(certificates, true);
                certificateFragment.setTitle(getString(R.string.certificate));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void showCourses(List<UserCourse> courses) {
        try {
            if (courseFragment != null) {
                courseFragment.setItems(courses, true);
                courseFragment.setTitle(getString(R.string.courses));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void showProjects(List<UserProject> projects) {
        try {
            if (projectFragment != null) {
                projectFragment.setItems(projects, true);
                projectFragment.setTitle(getString(R.string.projectsTitle));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void showPublications(List<UserPublication> publications) {
        try {
            if (publicationFragment != null) {
                publicationFragment.setItems(publications, true);
                publicationFragment.setTitle(getString(R.string.publications_title));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void showScores(List<Score> scores) {
        try {
            if (scoresFragment != null) {
                scoresFragment.setItems(scores, true);
                scoresFragment.setTitle(getString(R.string.scores_title));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Same guard-and-log shape as the list sections; the whole RecruitModel is handed to the child
     * fragment.
     */
    private void showRecruit(RecruitModel recruit) {
        try {
            if (recruitSettingFragment != null) {
                recruitSettingFragment.showRecruit(recruit);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Combines the initialize item, the wizard, data and content subjects, and the photo and
     * loading streams into the single intent stream given to the view model.
     */
    private j<DashboardIntent> buildDashboardItems() {
        return j.a(emptyItemSource(),
                wizardItems(),
                dataItems(),
                contentItems())
                .c(j.a(photoItems(), loadingItems()));
    }

    /**
     * Supplies one InitializeIntent as part of the intent stream.
     */
    private j<DashboardIntent> emptyItemSource() {
        return j.b(DashboardIntent
                .InitializeIntent.of());
    }

    private j<DashboardIntent> wizardItems() {
        return wizardSubject;
    }

    private j<DashboardIntent> dataItems() {
        return dataSubject;
    }

    private j<DashboardIntent> contentItems() {
        return contentSubject;
    }

    private j<DashboardIntent> photoItems() {
        return photoSubject;
    }


    /**
     * Discards the Boolean, so both showLoading and hideLoading end up as a RetryIntent.
     */
    private static DashboardIntent emptyItem(Boolean __) {
        return DashboardIntent.RetryIntent.of();
    }

    private j<DashboardIntent> loadingItems() {
        return loadingSubject
                .map(FragmentDashBoard::emptyItem);
    }

    /**
     * Handles one ViewState in order: calls c() on em while loading, stops at a network error
     * (retry callback showLoading) or at any other error (message plus hideLoading), shows a toast
     * for each non-null result message, renders the data, and calls em.d() once loading is over.
     * An error therefore leaves the earlier data on screen and skips em.d().
     */
    public void onDashboardLoaded(ViewState viewState) {
        try {
            if (viewState.isLoading()) {
                em.c();
            }

            // Network errors are checked first. instanceof is false for null, so a state without
            // an error falls through.
            if (viewState.getError() instanceof NetworkException) {
                // showLoading pushes true to loadingSubject, which reaches the view model as a
                // RetryIntent.
                em.a(this::showLoading);
                return;
            }

            if (viewState.getError() != null) {
                // hideLoading also yields a RetryIntent; this branch differs from the network case
                // in showing the error message.
                em.b(viewState.getError().getErrorMessage(), this::hideLoading);
                return;
            }

            // Several results can arrive in one state, and each yields its own toast.
            if (viewState.getFriendRequestResult() != null) DialogUtil.makeToast(viewState.getFriendRequestResult().getMessage());
            if (viewState.getSkipWizardResult() != null) DialogUtil.makeToast(viewState.getSkipWizardResult().getMessage());
            if (viewState.getUploadAvatarResult() != null) DialogUtil.makeToast(viewState.getUploadAvatarResult().getMessage());
            if (viewState.getLoadResult() != null) DialogUtil.makeToast(viewState.getLoadResult().getMessage());

            // Each section's show method catches its own errors, so one failing section does not
            // stop the ones after it. The adapter setItems calls have no such guard, and a throw
            // there jumps to the outer catch.
            if (viewState.getData() != null) {
                DashBoard data = viewState.getData();
                showUser(data.getUser());
                showResumeProgress(data.getResumeProgress());
                showWizards(data.getWizards());
                showSchools(data.getSchools());
                skillAdapter.setItems(data.getSkills());
                languageAdapter.setItems(data.getLanguages());

                experienceAdapter.setItems(data.getExperiences());
                description.setText(StringHelper.toStringOrEmpty(data.getDescription()));

                showCertificates(data.getCertificates());
                showCourses(data.getCourses());
                showProjects(data.getProjects());
                showPublications(data.getPublications());
                showScores(data.getScores());
                showRecruit(data.getRecruit());

            }

            // Runs whether or not data was present, once the state is no longer loading.
            if (!viewState.isLoading()) {
                em.d();
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void showLoading() {
        loadingSubject.a(true);
    }

    private void hideLoading() {
        loadingSubject.a(false);
    }

    /**
     * Blank text, as judged by StringHelper.isBlank, shows the green add icon; any other text
     * shows the edit icon.
     */
    private void showDescriptionIcon(CharSequence s) {
        if (StringHelper.isBlank(s)) {
            btnAddDescription.setImageResource(R.drawable.ic_add_green);
        } else {
            btnAddDescription.setImageResource(R.drawable.ic_edit_black_24dp);
        }
    }

    @Override
    public void onStop() {
        // c() is called on disposables before super.onStop, pairing with the subscriptions added
        // in onStart.
        disposables.c();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needs the fragment attached, because getString and getContext do. Formats the name from
     * first and last name with userName2p, sets the headline, and loads the avatar as a thumbnail
     * with a placeholder from DialogUtil.createSwipeRefresh. Failures are logged.
     */
    public void showUser(User user) {
        try {
            if (!isAdded()) {
                return;
            }

            tvName.setText(String.format(getString(R.string.userName2p),
                    user.getFirstName(), user.getLastName()));
            tvHeadline.setText(user.getHeadline());

            ImageLoader.with(ivUser.getContext()).load(user.getImageUrl())
                    .placeholder(DialogUtil.createSwipeRefresh(getContext()))
                    .apply(MyAppGlideModule.thumbnailOptions())
                    .into(ivUser);

            // Set on every load; each call replaces the previous listener, so one listener stays
            // active.
            ivUser.setOnClickListener(this::onAvatarClicked);

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void onAvatarClicked(View view) {
        openPhotoCrop();
    }

    /**
     * The bar gets the raw percent. The level uses percent / 20 rounded down: 0–39 beginner, 40–59
     * intermediate, 60–79 advanced, 80–99 expert, and 100–119 all star. For 73, 3.65 floors to 3,
     * giving advanced. Values below 0 or above 119 match no case and leave the level empty.
     */
    private void showResumeProgress(int percent) {
        if (!isAdded()) {
            return;
        }

        try {
            // If setting the bar throws, the method returns and the label is not updated either.
            pbResume.setProgress(percent);

        } catch (Exception e) {
            Timber.e(e);
            return;
        }

        try {
            double doggyPerRank = percent / 20.0;
            int rank = (int) Math.floor(doggyPerRank);
            String level = "";
            switch (rank) {
                case 0:
                case 1:
                    level = getString(R.string.begginer);
                    break;
                case 2:
                    level = getString(R.string.intermediate);
                    break;
                case 3:
                    level = getString(R.string.advanced);
                    break;
                case 4:
                    level = getString(R.string.expert);
                    break;
                case 5:
                    level = getString(R.string.all_star);
                    break;
            }

            // The percent is inserted as " % " followed by the number, for example " % 73".
            tvProgress.setText(String.format(getString(R.string.resumeProgressTitle),
                    " % " + percent,
                    level));

        } catch (Exception e) {
            Timber.e(e);
        }

    }

    /**
     * Handles only request code 200 from openPhotoCrop. On RESULT_OK, reads the cropped image as a
     * Bitmap through the content resolver and sends it to the view model as an UploadAvatarIntent
     * via photoSubject. On result code 204, logs the crop error. Both failure paths show the same
     * error dialog, and other result codes, such as a cancel, do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // Read before the result code is checked, so both branches can use it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // The Uri is rebuilt from the string form of result.b().
                Uri resultUri = Uri.parse(result.b().toString());
                try {
                    Bitmap bitmap =
                            MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
                    photoSubject.a(DashboardIntent.UploadAvatarIntent.of(bitmap));
                } catch (IOException e) {
                    Timber.e(e);
                    DialogUtil
                        .showErrorDialog(getActivity(), true,
                                "دوباره تلاش نمایید. خطایی رخ داده");
                }
            } else if (resultCode == 204) {
                Timber.e(result.getError(), "CropImage has error");
                DialogUtil
                    .showErrorDialog(getActivity(), true,
                            "دوباره تلاش نمایید. خطایی رخ داده");
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so bound fields must not be used after this until
        // onCreateView binds them again.
        unbinder.unbind();
        super.onDestroyView();
    }
}
