/*
 * Lets the user add or edit one publication: title, publisher, web URL, publish date, description
 * and an ordered author list. onCreate picks add or edit mode from the "id" extra, sets up the
 * author list for dragging, gets UserPublicationViewModel and asks it either to load the
 * publication or to fetch the current user as an author. onStart subscribes to clicks, the author
 * picker and the view model's state stream, and onStop clears them, so every start must subscribe
 * again. Save builds the model in buildPublication, and onPublicationResult renders each state the
 * view model sends back.
 */
package app.view.userPublication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.SuggestionService;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.entityObject.Member;
import app.garvoVio.model.entityObject.MyDate;
import app.garvoVio.model.entityObject.UserPublication;
import app.garvoVio.model.entityObject.UserPublicationSpec;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.mvi.MviViewState;
import app.di.AppComponentHolder;
import app.di.component.UserPublicationSubcomponentImpl;
import app.exception.BaseException;
import app.exception.NetworkException;
import app.exception.RequiredTitleException;
import app.util.AnalyticUtil;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.util.UserSession;
import app.util.touch.ItemTouchCallback;
import app.view.adapter.MemberAdapter;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.DividerItemDecoration;
import app.view.customComponent.FirstItemSpacingDecoration;
import app.view.customComponent.LastItemSpacingDecoration;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;
import app.view.lov.DatePickerConfig;
import app.view.lov.LOVDate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.b.a.d.h;
import com.tordeno.android.ErrorMessage;
import com.tordeno.android.d.g;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class ActivityUserPublication extends BaseActivity {

  @BindView(R.id.appBar)
  AppbarSaveDelete appBar;
  @BindView(R.id.scroll_view)
  NestedScrollView nestedScrollView;
  @BindView(R.id.il_title)
  MyTextInputLayout ilTitle;
  @BindView(R.id.et_title)
  MyTextInputEditText etTitle;
  @BindView(R.id.il_publisher)
  MyTextInputLayout ilPublisher;
  @BindView(R.id.et_publisher)
  MyTextInputEditText etPublisher;
  @BindView(R.id.il_url)
  MyTextInputLayout ilUrl;
  @BindView(R.id.et_url)
  MyTextInputEditText etUrl;
  @BindView(R.id.il_dat_publish)
  MyTextInputLayout ilDatPublish;
  @BindView(R.id.et_dat_publish)
  MyTextInputEditText etDatPublish;

  @BindView(R.id.btn_clear_publish_date)
  View btnClearPublishDate;


  @BindView(R.id.il_description)
  MyTextInputLayout ilDescription;
  @BindView(R.id.et_description)
  MyTextInputEditText etDescription;

  @BindView(R.id.rv_authors)
  RecyclerView rvAuthors;
  @BindView(R.id.btn_add_author)
  View btnAddAuthor;
  @BindView(R.id.btn_save)
  BottomToolbarSingleButton btnSave;
  @BindView(R.id.em)
  ErrorMessage em;

  /**
   * Also passed as the screen name to AnalyticUtil.logScreenView.
   */
  private final String logTag = "ActivityUserPublication";
  private UserPublicationViewModel viewModel;
  private final CompositeDisposable disposables = new CompositeDisposable();
  private MemberAdapter adapter;
  private ItemTouchHelper itemTouchHelper;
  /**
   * Built once in onCreate and used by both observeAuthorSelection and the add-author chain, so
   * onStart relies on onCreate having set it.
   */
  private g authorDialog;
  /**
   * Holds the "id" extra after StringHelper.toStringOrEmpty. It is reused as the id for loading,
   * deleting and building the saved model, so in add mode the saved model carries the empty or "0"
   * id.
   */
  private String publicationId;
  /**
   * Set once in onCreate. It decides only the title and whether the view model loads a publication
   * or fetches the current user.
   */
  private boolean isAdding = false;


  /**
   * onCreate reads the same "id" key, so passing an empty id or "0" opens the screen in add mode.
   */
  public static void start(Fragment fragment, String id) {
    Intent intent = new Intent(fragment.getActivity(), ActivityUserPublication.class);
    intent.putExtra("id", id);
    fragment.startActivity(intent);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_publication);
    ButterKnife.bind(this);
    AnalyticUtil.logScreenView(this, logTag);

    publicationId = StringHelper.toStringOrEmpty(getIntent().getStringExtra("id"));
    // an empty id or "0" opens the screen for a new publication
    if (StringHelper.isEmpty(publicationId) || String.valueOf(0).equals(publicationId)) {
      isAdding = true;
      // The title joins an add or edit verb with the section name through the activityTitle2p
      // pattern.
      appBar.setTitle(String.format(getString(R.string.activityTitle2p),
              getString(R.string.toAdd), getString(R.string.publications_title)));
    }
    else {
      isAdding = false;
      appBar.setTitle(String.format(getString(R.string.activityTitle2p),
              getString(R.string.toEdit), getString(R.string.publications_title)));
    }



    // The author list is vertical, with first-item, last-item and divider decorations.
    rvAuthors.setLayoutManager(new LinearLayoutManager(this));
    rvAuthors.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
    rvAuthors.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
    rvAuthors.addItemDecoration(new DividerItemDecoration(DialogUtil.dp4));
    // The adapter receives this::startDrag so a row can hand its holder to itemTouchHelper. It is
    // also given UserSession.getUserId().
    adapter = new MemberAdapter(getLayoutInflater(), false, UserSession.getUserId(), this::startDrag);
    rvAuthors.setAdapter(adapter);
    // The touch callback wraps the same adapter that buildPublication later reads the authors
    // from.
    ItemTouchCallback touchCallback = new ItemTouchCallback(adapter);
    itemTouchHelper = new ItemTouchHelper(touchCallback);
    itemTouchHelper.attachToRecyclerView(rvAuthors);


    // The view model comes from a factory built by the UserPublication subcomponent over the app
    // component. ViewModelProviders returns the same instance for this activity while it lives,
    // including across configuration changes.
    viewModel = ViewModelProviders.of(this,
        UserPublicationSubcomponentImpl.builder()
            .appComponent(AppComponentHolder.peekInstance().getComponent())
            .build()
            .viewModelFactory())
        .get(UserPublicationViewModel.class);

    // Edit mode loads the stored publication. Add mode only fetches the current user so that user
    // can be listed as the first author.
    if (!isAdding)
      viewModel.loadPublication(publicationId);
    else
      viewModel.fetchCurrentUser();

    authorDialog = g.a(getString(R.string.author), true, DialogUtil.regularTypeface);
  }

  /**
   * Any exception from starting the drag is logged and swallowed, so a failed drag does not crash
   * the screen.
   */
  private void startDrag(RecyclerView.ViewHolder holder) {
    try {
      itemTouchHelper.startDrag(holder);
    }
    catch (Exception e) {
      Timber.e(e);
    }
  }

  @Override
  protected void onStart() {
    // Every subscription below goes into disposables, which onStop clears, so this method creates
    // them again on each start.
    super.onStart();
    observeAuthorSelection();
    bindViewEvents();
    // Events from etDatPublish go to onPublishDateTextChanged, which keeps the clear-date button
    // in step with the field.
    disposables.add(com.b.a.d.g.b(etDatPublish)
        .d(500L, TimeUnit.MILLISECONDS)
        .c(this::onPublishDateTextChanged));
    // States are observed on the main thread because onPublicationResult writes to views.
    disposables.add(viewModel.observeResult()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onPublicationResult));
  }

  /**
   * The clear button is visible only while event.b() is non-empty.
   */
  private void onPublishDateTextChanged(h event) {
    if (StringHelper.isEmpty(event.b()))
      btnClearPublishDate.setVisibility(View.GONE);
    else
      btnClearPublishDate.setVisibility(View.VISIBLE);
  }

  private void observeAuthorSelection() {
    // Values from authorDialog.a() are handled on the main thread and turned into authors by
    // addAuthor.
    disposables.add(authorDialog.a()
        .a(AndroidSchedulers.mainThread())
        .c(this::addAuthor));
  }

  /**
   * Builds a Member from the picker selection, using its des as the name and its logo as the image
   * URL. A User with the selection's code is linked only when that code is non-empty, so a
   * selection with an empty code becomes a name-only author with no user.
   */
  private void addAuthor(g.a_2 selection) {
    Member.MemberBuilder modelBuilder = Member.builder()
        .name(selection.getDes())
        .imageUrl(StringHelper.toStringOrEmpty(selection.getLogo()));
    if (StringHelper.isNotEmpty(selection.getCode()))
      modelBuilder.user(User.builder().withId(selection.getCode()).build());

    // Appends to the adapter's list, which buildPublication sends as the authors in list order.
    adapter.addMember(modelBuilder.build());
  }

  /**
   * Renders one state. Initialize errors return early, which skips the error dialogs, the save
   * button, finishing and field filling; for any other state each part is applied in turn.
   */
  private void onPublicationResult(MviViewState<UserPublication> result) {
    if (result.isInitializing())
      em.c();

    // A NetworkException is checked before other errors, so it goes to em.b() with no argument,
    // while any other error passes its full message.
    if (result.getInitializeError() instanceof NetworkException) {
      em.b();
      return;
    }
    else if (result.getInitializeError() != null) {
      em.b(result.getInitializeError().getFullMessage());
      return;
    }

    // Errors from saving or deleting appear as dialogs and leave the form filled, unlike the
    // initialize errors above.
    if (result.getError() instanceof NetworkException)
      DialogUtil.showNetworkErrorDialog(this);
    else if (result.getError() != null)
      DialogUtil.showErrorDialog(this, result.getError().getFullMessage());

    // The button is disabled while saving. The view model's deletePublication also builds a
    // savingInProgress state, so the same path covers deleting.
    if (result.isSavingInProgress()) {
      btnSave.setLoadingVisibility(View.VISIBLE);
      btnSave.setEnabled(false);
    }
    else {
      btnSave.setLoadingVisibility(View.GONE);
      btnSave.setEnabled(true);
    }

    // Both a save and a delete show a toast and then close the screen.
    if (result.isSaved()) {
      DialogUtil.makeToast(R.string.saved);
      supportFinishAfterTransition();
    }
    if (result.isDeleted()) {
      DialogUtil.makeToast(R.string.deleted);
      supportFinishAfterTransition();
    }

    UserPublication publication = result.getData();
    // A state with data overwrites every field and the author list from its spec. The date tag is
    // always replaced, even with null, while the date text is set only when a date exists.
    if (publication != null) {
      UserPublicationSpec spec = publication.getSpec();
      etTitle.setText(StringHelper.toStringOrEmpty(spec.getName()));
      etPublisher.setText(StringHelper.toStringOrEmpty(spec.getPublisher()));
      if (spec.getPublishDate() != null)
        etDatPublish.setText(spec.getPublishDate().getHumanDate());
      etUrl.setText(StringHelper.toStringOrEmpty(spec.getWebUrl()));
      etDatPublish.setTag(spec.getPublishDate());
      etDescription.setText(StringHelper.toStringOrEmpty(spec.getDescription()));
      adapter.setMembers(spec.getAuthors());
    }

    // em.d() runs for every state that is not initializing, including states without data.
    if (!result.isInitializing())
      em.d();

  }

  /**
   * Each click source passes through DelayTransformer.DELAY_TRANSFORMER before it reaches its
   * handler.
   */
  private void bindViewEvents() {
    disposables.add(com.b.a.c.a_2.a(etDatPublish)
        .a(DelayTransformer.DELAY_TRANSFORMER)
        .c(this::showDatePicker));

    disposables.add(com.b.a.c.a_2.a(btnClearPublishDate)
        .a(DelayTransformer.DELAY_TRANSFORMER)
        .c(this::clearPublishDate));

    // Add-author chain, in order: a click opens the picker through showAuthorPicker, then
    // authorSelectionDelay supplies the next stream and authorDialog.b() is passed in.
    // searchAuthors runs for each string, and each search result goes back to the dialog on the
    // main thread through handleAuthorPickResult.
    disposables.add(com.b.a.c.a_2.a(btnAddAuthor)
        .a(DelayTransformer.DELAY_TRANSFORMER)
        .map(this::showAuthorPicker)
        .f(ActivityUserPublication::authorSelectionDelay)
        .c(authorDialog.b())
        .f(ActivityUserPublication::searchAuthors)
        .a(AndroidSchedulers.mainThread())
        .c(this::handleAuthorPickResult));

    disposables.add(com.b.a.c.a_2.a(appBar.getDeleteButton())
        .a(DelayTransformer.DELAY_TRANSFORMER)
        .c(this::confirmDelete));

    // Save chain: errors are cleared first so a stale title error does not remain. The form is
    // then built, a failure shows its error, and only successful builds reach savePublication.
    disposables.add(com.b.a.c.a_2.a(btnSave)
        .a(DelayTransformer.DELAY_TRANSFORMER)
        .map(this::clearErrors)
        .map(this::createPublicationModel)
        .map(this::showErrorIfFailed)
        .a(ActivityUserPublication::isSuccess)
        .c(this::savePublication));
  }

  /**
   * Opens the date picker at the MyDate stored in etDatPublish's tag, or with a null initial date
   * when none is set. The chosen date comes back through setPublishDate.
   */
  private void showDatePicker(Object event) {
    DatePickerConfig config = DatePickerConfig.builder()
        .listener(this::setPublishDate)
        .initialDate((MyDate) etDatPublish.getTag())
        .dayPickerMode(1)
        .build();
    LOVDate.open(getSupportFragmentManager(), config);
  }


  /**
   * The tag holds the MyDate that buildPublication saves; the text only shows its human-readable
   * form.
   */
  private void setPublishDate(MyDate date) {
    etDatPublish.setTag(date);
    etDatPublish.setText(date.getHumanDate());
  }

  /**
   * Clearing both the text and the tag makes the next save send a null publish date.
   */
  private void clearPublishDate(Object event) {
    etDatPublish.setText("");
    etDatPublish.setTag(null);
  }

  /**
   * Returns the dialog from authorDialog.a(...) so the chain can continue from it.
   */
  private g showAuthorPicker(Object event) {
    return authorDialog.a(getSupportFragmentManager());
  }

  /**
   * Ignores the picker and returns an observable that completes without emitting, because skip(1)
   * drops its only item.
   */
  private static ObservableSource<String> authorSelectionDelay(g picker) {
    return Observable.just("").skip(1L);
  }

  /**
   * Queries SuggestionService.searchUsers with the text w and the fixed arguments false and null.
   */
  private static ObservableSource<g.b_2> searchAuthors(String w) {
    return SuggestionService.searchUsers(false, null, w).c();
  }


  private void handleAuthorPickResult(g.b_2 result) {
    authorDialog.a(result);
  }

  /**
   * Deletion runs only from the confirmation callback, never directly from the click.
   */
  private void confirmDelete(Object event) {
    DialogUtil.showDeleteConfirm(this, R.string.publication,
        this::deletePublication);
  }

  /**
   * Uses publicationId, so in add mode the id sent is empty or "0".
   */
  private void deletePublication() {
    viewModel.deletePublication(publicationId);
  }

  private DataGather createPublicationModel(Object ignore) {
    return buildPublication();
  }

  /**
   * Shows the error for a failed build as a side effect, then returns the same value so the next
   * step can filter it.
   */
  private DataGather showErrorIfFailed(DataGather data) {
    if (data.getStatus() != RequestStatus.SUCCESS)
      showTitleError(data.getError());
    return data;
  }

  /**
   * Filters the save chain so failed builds never reach savePublication.
   */
  private static boolean isSuccess(DataGather data) {
    return data.getStatus() == RequestStatus.SUCCESS;
  }


  private void savePublication(DataGather<UserPublication> data) {
    viewModel.savePublication(data.getData());
  }


  /**
   * Only a RequiredTitleException is shown, on the title layout; any other error is not displayed
   * here.
   */
  private void showTitleError(BaseException error) {
    if (error instanceof RequiredTitleException) {
      ilTitle.setErrorEnabled(true);
      ilTitle.setError(error.getFullMessage());
    }
  }

  /**
   * Turns off the error state on all five input layouts and returns its argument unchanged, so it
   * fits in a map step.
   */
  private Object clearErrors(Object ignore) {
    ilTitle.setErrorEnabled(false);
    ilPublisher.setErrorEnabled(false);
    ilUrl.setErrorEnabled(false);
    ilDatPublish.setErrorEnabled(false);
    ilDescription.setErrorEnabled(false);
    return ignore;
  }


  /**
   * Validates and builds the model. An empty title returns a failure with RequiredTitleException
   * before any other field is read. Only the publisher is trimmed, so " Press " is saved as
   * "Press" while the other text fields stay as typed. The date comes from the field's tag and the
   * authors from the adapter.
   */
  private DataGather<UserPublication> buildPublication() {

    UserPublication.UserPublicationBuilder modelBuilder = UserPublication.builder()
        .id(StringHelper.toStringOrEmpty(publicationId));

    if (StringHelper.isEmpty(etTitle.getText()))
      return DataGather.failure(RequiredTitleException.create());

    UserPublicationSpec.UserPublicationSpecBuilder specBuilder = UserPublicationSpec.builder()
        .name(StringHelper.toStringOrEmpty(etTitle.getText()))
        .publisher(StringHelper.toStringOrEmpty(etPublisher.getText()).trim())
        .webUrl(StringHelper.toStringOrEmpty(etUrl.getText()))
        .publishDate((MyDate) etDatPublish.getTag())
        .authors(adapter.getMembers())
        .description(StringHelper.toStringOrEmpty(etDescription.getText()));
    modelBuilder.spec(specBuilder.build());
    return DataGather.success(modelBuilder.build());
  }

  /**
   * clear() disposes the current subscriptions but keeps the container usable, which onStart needs
   * in order to add new ones.
   */
  @Override
  protected void onStop() {
    disposables.clear();
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    rvAuthors.removeAllViewsInLayout();
    super.onDestroy();
  }


}
