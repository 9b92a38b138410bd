package app.view.dashboard;

import androidx.lifecycle.ViewModel;

import app.dashboard.DashboardRepository;
import app.exception.RetryException;
import app.garvoVio.UserRelationApi;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.entityObject.DashBoard;
import app.garvoVio.model.entityObject.user.User;
import app.view.avatar.AvatarUploader;
import app.view.dashboard.wizard.WizardService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.j;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * View model of the user's own dashboard. Each DashboardIntent runs its request, the request's
 * ActionResult values are folded into the current ViewState, and every new state is published to
 * getState().
 */
public class DashboardViewModel extends ViewModel {

    private final DashboardRepository repository;
    private final UserRelationApi relationApi;
    private final BehaviorSubject<ViewState> stateSubject = BehaviorSubject.createDefault(ViewState.createIdle());
    private Disposable intentsSubscription = Disposables.disposed();

    public DashboardViewModel(DashboardRepository repository, UserRelationApi relationApi) {
        this.repository = repository;
        this.relationApi = relationApi;
    }

    /**
     * The latest state first, then every new one.
     */
    j<ViewState> getState() {
        return j.of(stateSubject);
    }

    /**
     * The screen connects its intents on every start; the intents connected before are let go, so
     * each intent is handled once.
     */
    void connectIntents(j<DashboardIntent> intents) {
        intentsSubscription.dispose();
        intentsSubscription = intents
                .publish(shared -> Observable.merge(
                        shared.filter(DashboardViewModel::isLoadIntent)
                                .switchMap(intent -> load()),
                        shared.ofType(DashboardIntent.SendFriendshipRequestIntent.class)
                                .flatMap(this::sendFriendshipRequest),
                        shared.ofType(DashboardIntent.SkipWizardIntent.class)
                                .flatMap(this::skipWizard),
                        shared.ofType(DashboardIntent.UploadAvatarIntent.class)
                                .flatMap(this::uploadAvatar)))
                .subscribe(this::foldResult);
    }

    private static boolean isLoadIntent(DashboardIntent intent) {
        return intent instanceof DashboardIntent.InitializeIntent
                || intent instanceof DashboardIntent.RetryIntent;
    }

    /**
     * The repository's stream stays open: it gives the dashboard again after every refresh.
     */
    private Observable<ActionResult> load() {
        Observable<DataGatherState<DashBoard>> dashboards = repository.load();
        return dashboards
                .map(DashboardViewModel::toInitializeResult)
                .onErrorReturnItem(ActionResult.InitializeResult.failure(RetryException.create()))
                .startWith(ActionResult.InitializeResult.inFlight());
    }

    private static ActionResult toInitializeResult(DataGatherState<DashBoard> state) {
        if (state.isFailed()) {
            return ActionResult.InitializeResult.failure(state.getError());
        }
        return ActionResult.InitializeResult.success(state.getData());
    }

    private Observable<ActionResult> sendFriendshipRequest(DashboardIntent.SendFriendshipRequestIntent intent) {
        return relationApi.addRelation(intent.getUserId(), null)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .map(this::toFriendshipRequestResult)
                .onErrorReturnItem(ActionResult.SendFriendshipRequestResult.failure(RetryException.create()))
                .startWith(ActionResult.SendFriendshipRequestResult.inFlight());
    }

    /**
     * After a sent request the repository is refreshed, as after a skip: the server no longer
     * suggests that member.
     */
    private ActionResult toFriendshipRequestResult(DataGatherState<Boolean> state) {
        if (state.isFailed()) {
            return ActionResult.SendFriendshipRequestResult.failure(state.getError());
        }
        repository.refresh();
        return ActionResult.SendFriendshipRequestResult.success();
    }

    private Observable<ActionResult> skipWizard(DashboardIntent.SkipWizardIntent intent) {
        return WizardService.skipWizard(intent.getWizard())
                .toObservable()
                .subscribeOn(Schedulers.io())
                .map(this::toSkipWizardResult)
                .onErrorReturnItem(ActionResult.SkipWizardResult.failure(RetryException.create()))
                .startWith(ActionResult.SkipWizardResult.inFlight());
    }

    /**
     * After a skip the repository is refreshed: the cards come again from the server, which no
     * longer offers the skipped one (the cached dashboard still holds it).
     */
    private ActionResult toSkipWizardResult(DataGatherState<Boolean> state) {
        if (state.isFailed()) {
            return ActionResult.SkipWizardResult.failure(state.getError());
        }
        repository.refresh();
        return ActionResult.SkipWizardResult.success();
    }

    /**
     * After a successful upload the repository is refreshed, so the dashboard comes again with the
     * new photo.
     */
    private Observable<ActionResult> uploadAvatar(DashboardIntent.UploadAvatarIntent intent) {
        return AvatarUploader.uploadAvatar(intent.getBitmap())
                .toObservable()
                .subscribeOn(Schedulers.io())
                .map(this::toUploadAvatarResult)
                .onErrorReturnItem(ActionResult.UploadAvatarResult.failure(RetryException.create()))
                .startWith(ActionResult.UploadAvatarResult.inFlight());
    }

    private ActionResult toUploadAvatarResult(DataGatherState<User> state) {
        if (state.isFailed()) {
            return ActionResult.UploadAvatarResult.failure(state.getError());
        }
        repository.refresh();
        return ActionResult.UploadAvatarResult.success(state.getData());
    }

    /**
     * A state that tells of a failure is followed at once by the same state without it, so the
     * failure is shown once and not again when the screen subscribes anew.
     */
    private void foldResult(ActionResult result) {
        ViewState state = reduce(stateSubject.getValue(), result);
        stateSubject.onNext(state);
        ViewState quiet = withoutNotices(state);
        if (!quiet.equals(state)) {
            stateSubject.onNext(quiet);
        }
    }

    private static ViewState withoutNotices(ViewState state) {
        ViewState.ViewStateBuilder builder = state.toBuilder()
                .sendFriendshipRequestError(null)
                .skipWizardError(null)
                .uploadAvatarError(null);
        // A failed load with no dashboard on screen stays, to be shown with its retry.
        if (state.getData() != null) {
            builder.initializingError(null);
        }
        return builder.build();
    }

    /**
     * Fields that a result does not touch keep their value from the state before.
     */
    private static ViewState reduce(ViewState state, ActionResult result) {
        ViewState.ViewStateBuilder builder = state.toBuilder().idle(false);
        if (result instanceof ActionResult.InitializeResult) {
            ActionResult.InitializeResult initializeResult = (ActionResult.InitializeResult) result;
            switch (initializeResult.getStatus()) {
                case IN_FLIGHT:
                    return builder.initializing(true).initializingError(null).build();
                case SUCCESS:
                    return builder.initializing(false).initializingError(null)
                            .data(initializeResult.getDashBoard()).build();
                case FAILURE:
                    return builder.initializing(false).initializingError(initializeResult.getError()).build();
            }
        } else if (result instanceof ActionResult.SendFriendshipRequestResult) {
            ActionResult.SendFriendshipRequestResult requestResult = (ActionResult.SendFriendshipRequestResult) result;
            return builder
                    .sendingFriendshipRequest(requestResult.getStatus() == RequestStatus.IN_FLIGHT)
                    .sentFriendshipRequest(requestResult.isSentRequest())
                    .sendFriendshipRequestError(requestResult.getError())
                    .build();
        } else if (result instanceof ActionResult.SkipWizardResult) {
            return builder.skipWizardError(((ActionResult.SkipWizardResult) result).getError()).build();
        } else if (result instanceof ActionResult.UploadAvatarResult) {
            ActionResult.UploadAvatarResult uploadResult = (ActionResult.UploadAvatarResult) result;
            return builder
                    .uploadingAvatar(uploadResult.getStatus() == RequestStatus.IN_FLIGHT)
                    .uploadAvatarError(uploadResult.getError())
                    .build();
        }
        return builder.build();
    }

    @Override
    protected void onCleared() {
        intentsSubscription.dispose();
        super.onCleared();
    }
}
