/*
 * Holds the state of the screen that shows another user's dashboard and carries out relation and
 * endorsement actions on that user. loadUser fills stateSubject with an initializing, load-error
 * or data ViewState. Each action method then calls one repository and hands every DataGatherState
 * it produces to a matching handler. The handler derives the next ViewState from the one held in
 * stateSubject through toBuilder. Handlers read the DashBoard from that held state, so actions
 * expect loadUser to have delivered data first.
 */
package app.view.dashboardOthers;

import androidx.lifecycle.ViewModel;

import app.garvoVio.NotificationService;
import app.garvoVio.UserApiClient;
import app.garvoVio.UserRelationApi;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.DashBoard;
import app.garvoVio.model.entityObject.user.UserRelation;
import app.garvoVio.model.entityObject.user.UserSkill;
import app.exception.EndorsementChangeException;
import app.exception.RetryException;
import app.util.TimeoutObservable;

import io.reactivex.j;

@SuppressWarnings("WeakerAccess")
public class DashboardViewModel extends ViewModel {

    private final UserApiClient userRepository;
    private final UserRelationApi connectionRepository;
    private final NotificationService messageRepository;
    /**
     * Every chain started in this class is added here, including the ones that schedule a flag
     * reset, so onCleared reaches all of them in one place.
     */
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    /**
     * The screen's single source of ViewState. Handlers both read the held state from it and push
     * the next one into it, so each update builds on the previous value.
     */
    private final io.reactivex.i.c_2<ViewState> stateSubject = io.reactivex.i.c_2.c(1);

    public DashboardViewModel(UserRelationApi connectionRepository,
                              NotificationService messageRepository,
                              UserApiClient userRepository) {
        this.connectionRepository = connectionRepository;
        this.messageRepository = messageRepository;
        this.userRepository = userRepository;
    }


    /**
     * The screen observes states through this method rather than through stateSubject directly.
     */
    j<ViewState> getState() {
        return stateSubject
                .g();
    }

    /**
     * phone identifies the user whose dashboard is fetched through getCallInfo, and every result
     * reaches emitUserState.
     */
    void loadUser(String phone) {
        disposables.a(userRepository.getCallInfo(phone)
                .c()
                .b(io.reactivex.h.a_2.b())
                .d(DataGatherState.loading())
                .c(this::emitUserState));
    }

    /**
     * Builds each state from ViewState.builder() rather than toBuilder(), so a load result drops
     * any action flags or errors set earlier. Loading gives initializing true and failure gives
     * loadError. Any other result counts as success, and getData is cast to DashBoard.
     */
    private void emitUserState(DataGatherState result) {
        if (result.isLoading())
            this.stateSubject.a(ViewState
                    .builder()
                    .initializing(true)
                    .build());
        else if (result.isFailed())
            this.stateSubject.a(ViewState.builder()
                    .loadError(result.getError())
                    .build());
        else
            this.stateSubject.a(ViewState.builder()
                    .data((DashBoard) result.getData())
                    .build());
    }


    /**
     * Runs when the ViewModel is discarded. disposables is dealt with before the superclass
     * teardown because it holds every chain this class has started.
     */
    @Override
    protected void onCleared() {
        disposables.c();
        super.onCleared();
    }


    /**
     * Follows the pattern shared by each action below: the repository result goes to one handler,
     * which turns loading, failure and success into ViewStates. message is passed to addRelation
     * along with phone.
     */
    void sendConnectionRequest(String phone, String message) {
        disposables.a(connectionRepository.addRelation(phone, message)
                .c()
                .c(DataGatherState.error(RetryException.buildMessage()))
                .d(DataGatherState.loading())
                .b(io.reactivex.h.a_2.b())
                .c(this::handleConnectionRequest));
    }

    /**
     * Loading sets sendRequestInProgress and clears error. Failure clears the progress flag and
     * stores the result's error. Success marks the relation as pending by this user. Every branch
     * keeps the other fields of the held state because it starts from toBuilder.
     */
    private void handleConnectionRequest(DataGatherState result) {
        ViewState.Builder builder = this.stateSubject.c().toBuilder();
        if (result.isLoading()) {
            this.stateSubject.a(builder.sendRequestInProgress(true)
                    .error(null).build());
        } else if (result.isFailed()) {
            this.stateSubject.a(builder.sendRequestInProgress(false)
                    .error(result.getError()).build());
        } else {
            // Success relies on the held state already carrying a DashBoard. The relation is
            // changed on that DashBoard object, which is then placed into the new state.
            DashBoard dashBoard = this.stateSubject.c().getData();
            dashBoard.getUser().setRelation(UserRelation.pendingByMe());
            ViewState newState = builder
                    .sendRequestInProgress(false)
                    .error(null)
                    .sentRequest(true)
                    .data(dashBoard).build();
            // sentRequest acts as a one-shot flag. TimeoutObservable receives the flagged state
            // plus a copy with sentRequest false as its default, and whatever it delivers is
            // pushed into stateSubject. The handlers below repeat this with their own flags.
            disposables.a(TimeoutObservable.timeoutWithDefault(newState,
                    newState.withSentRequest(false))
                    .c(this.stateSubject::a));
        }
    }

    /**
     * cancelRelation's result goes to handleCancelRequest. On success the relation becomes
     * notConnected, with canceledRequest as the one-shot flag.
     */
    void cancelRequest(String phone) {
        disposables.a(connectionRepository.cancelRelation(phone)
                .c()
                .c(DataGatherState.error(RetryException.buildMessage()))
                .d(DataGatherState.loading())
                .b(io.reactivex.h.a_2.b())
                .c(this::handleCancelRequest));
    }

    private void handleCancelRequest(DataGatherState result) {
        ViewState.Builder builder = this.stateSubject.c().toBuilder();
        if (result.isLoading()) {
            this.stateSubject.a(builder.cancelRequestInProgress(true)
                    .error(null).build());
        } else if (result.isFailed()) {
            this.stateSubject.a(builder.cancelRequestInProgress(false)
                    .error(result.getError()).build());
        } else {
            DashBoard dashBoard = this.stateSubject.c().getData();
            dashBoard.getUser().setRelation(UserRelation.notConnected());
            ViewState newState = builder.cancelRequestInProgress(false)
                    .error(null)
                    .canceledRequest(true)
                    .data(dashBoard)
                    .build();
            disposables.a(TimeoutObservable.timeoutWithDefault(newState,
                    newState.withCanceledRequest(false))
                    .c(this.stateSubject::a));
        }
    }


    /**
     * Goes through deleteRelation and handleRemoveConnection, which drives declineInProgress and
     * declined and sets the relation to notConnected.
     */
    void declineInvite(String phone) {
        disposables.a(connectionRepository.deleteRelation(phone)
                .c()
                .c(DataGatherState.error(RetryException.buildMessage()))
                .d(DataGatherState.loading())
                .b(io.reactivex.h.a_2.b())
                .c(this::handleRemoveConnection));
    }

    private void handleRemoveConnection(DataGatherState result) {
        ViewState.Builder builder = this.stateSubject.c().toBuilder();
        if (result.isLoading()) {
            this.stateSubject.a(builder.declineInProgress(true)
                    .error(null).build());
        } else if (result.isFailed()) {
            this.stateSubject.a(builder.declineInProgress(false)
                    .error(result.getError()).build());
        } else {
            DashBoard dashBoard = this.stateSubject.c().getData();
            dashBoard.getUser().setRelation(UserRelation.notConnected());
            ViewState newState = builder.declineInProgress(false)
                    .error(null)
                    .declined(true)
                    .data(dashBoard).build();
            disposables.a(TimeoutObservable.timeoutWithDefault(newState,
                    newState.withDeclined(false))
                    .c(this.stateSubject::a));
        }
    }


    /**
     * acceptRelation's result goes to handleAcceptInvite. On success the relation becomes
     * friendByHim, with accepted as the one-shot flag.
     */
    void acceptInvite(String phone) {
        disposables.a(connectionRepository.acceptRelation(phone)
                .c()
                .c(DataGatherState.error(RetryException.buildMessage()))
                .d(DataGatherState.loading())
                .b(io.reactivex.h.a_2.b())
                .c(this::handleAcceptInvite));
    }

    private void handleAcceptInvite(DataGatherState result) {
        ViewState.Builder builder = this.stateSubject.c().toBuilder();
        if (result.isLoading()) {
            this.stateSubject.a(builder.acceptInProgress(true)
                    .error(null).build());
        } else if (result.isFailed()) {
            this.stateSubject.a(builder.acceptInProgress(false)
                    .error(result.getError()).build());
        } else {
            DashBoard dashBoard = this.stateSubject.c().getData();
            dashBoard.getUser().setRelation(UserRelation.friendByHim());
            ViewState newState = builder.acceptInProgress(false)
                    .error(null)
                    .accepted(true)
                    .data(dashBoard).build();
            disposables.a(TimeoutObservable.timeoutWithDefault(newState,
                    newState.withAccepted(false))
                    .c(this.stateSubject::a));
        }
    }


    /**
     * Goes through cancelRelationRequest and handleDeclineInvite, which drives
     * disconnectRelationInProgress and disconnected and sets the relation to notConnected.
     */
    void removeConnection(String phone) {
        disposables.a(connectionRepository.cancelRelationRequest(phone)
                .c()
                .c(DataGatherState.error(RetryException.buildMessage()))
                .d(DataGatherState.loading())
                .b(io.reactivex.h.a_2.b())
                .c(this::handleDeclineInvite));
    }

    private void handleDeclineInvite(DataGatherState result) {
        ViewState.Builder builder = this.stateSubject.c().toBuilder();
        if (result.isLoading()) {
            this.stateSubject.a(builder.disconnectRelationInProgress(true)
                    .error(null).build());
        } else if (result.isFailed()) {
            this.stateSubject.a(builder.disconnectRelationInProgress(false)
                    .error(result.getError()).build());
        } else {
            DashBoard dashBoard = this.stateSubject.c().getData();
            dashBoard.getUser().setRelation(UserRelation.notConnected());
            ViewState newState = builder.disconnectRelationInProgress(false)
                    .error(null)
                    .disconnected(true)
                    .data(dashBoard).build();
            disposables.a(TimeoutObservable.timeoutWithDefault(newState,
                    newState.withDisconnected(false))
                    .c(this.stateSubject::a));
        }
    }

    /**
     * On success the relation becomes blocked, with blocked as the one-shot flag. unblockUser
     * below returns it to notConnected, with unBlocked as its flag.
     */
    void blockUser(String phone) {
        disposables.a(connectionRepository.blockRelation(phone)
                .c()
                .c(DataGatherState.error(RetryException.buildMessage()))
                .d(DataGatherState.loading())
                .b(io.reactivex.h.a_2.b())
                .c(this::handleBlockUser));
    }

    private void handleBlockUser(DataGatherState result) {
        ViewState.Builder builder = this.stateSubject.c().toBuilder();
        if (result.isLoading()) {
            this.stateSubject.a(builder.blockInProgress(true)
                    .error(null).build());
        } else if (result.isFailed()) {
            this.stateSubject.a(builder.blockInProgress(false)
                    .error(result.getError()).build());
        } else {
            DashBoard dashBoard = this.stateSubject.c().getData();
            dashBoard.getUser().setRelation(UserRelation.blocked());
            ViewState newState = builder.blockInProgress(false)
                    .error(null)
                    .blocked(true)
                    .data(dashBoard).build();
            disposables.a(TimeoutObservable.timeoutWithDefault(newState,
                    newState.withBlocked(false))
                    .c(this.stateSubject::a));
        }
    }


    void unblockUser(String phone) {
        disposables.a(connectionRepository.unblockRelation(phone)
                .c()
                .c(DataGatherState.error(RetryException.buildMessage()))
                .d(DataGatherState.loading())
                .b(io.reactivex.h.a_2.b())
                .c(this::handleUnblockUser));
    }

    private void handleUnblockUser(DataGatherState result) {
        ViewState.Builder builder = this.stateSubject.c().toBuilder();
        if (result.isLoading()) {
            this.stateSubject.a(builder.unBlockInProgress(true)
                    .error(null).build());
        } else if (result.isFailed()) {
            this.stateSubject.a(builder.unBlockInProgress(false)
                    .error(result.getError()).build());
        } else {
            DashBoard dashBoard = this.stateSubject.c().getData();
            dashBoard.getUser().setRelation(UserRelation.notConnected());
            ViewState newState = builder.unBlockInProgress(false)
                    .error(null)
                    .unBlocked(true)
                    .data(dashBoard)
                    .build();
            disposables.a(TimeoutObservable.timeoutWithDefault(newState,
                    newState.withUnBlocked(false))
                    .c(this.stateSubject::a));
        }
    }

    /**
     * Only calls markNotificationRead for phone. Its result never reaches stateSubject, so the
     * screen gets no state for this call.
     */
    void sendMessage(String phone) {
        disposables.a(messageRepository.markNotificationRead(phone)
                .b(io.reactivex.h.a_2.b())
                .d());
    }


    /**
     * Uses EndorsementChangeException's message for the failure value instead of RetryException's.
     * Results go to handleEndorsement together with the skill passed in.
     */
    void endorseSkill(UserSkill skill) {
        disposables.a(userRepository.endorseSkill(skill)
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(EndorsementChangeException.buildMessage()))
                .b(io.reactivex.h.a_2.b())
                .c(state -> handleEndorsement(skill, state)));
    }

    /**
     * Loading results are ignored, so endorsements have no progress flag. On success, the first
     * skill in the DashBoard whose id equals skill's id gets a spec whose endorsed flag is the
     * opposite of skill's own. For example, a skill passed with isEndorsed true is stored as not
     * endorsed. Because of the break, later skills with the same id keep their spec.
     */
    private void handleEndorsement(UserSkill skill, DataGatherState state) {
        ViewState.Builder builder = this.stateSubject.c().toBuilder();
        if (!state.isLoading()) {
            if (state.isFailed()) {
                builder.error(state.getError());
                this.stateSubject.a(builder.build());
            } else {
                DashBoard dashBoard = this.stateSubject.c().getData();
                for (UserSkill userSkill : dashBoard.getSkills()) {
                    if (userSkill.getId() == skill.getId()) {
                        userSkill.setSpec(skill.getSpec().withEndorsed(!skill.isEndorsed()));
                        break;
                    }
                }
                // error is cleared only on success. A failure keeps the rest of the held state and
                // only sets error.
                builder.error(null)
                        .data(dashBoard);
                this.stateSubject.a(builder.build());
            }
        }
    }

    /**
     * Reads through the held state's DashBoard and user, so the result is only meaningful once
     * loadUser has delivered a DashBoard.
     */
    UserRelation getRelation() {
        return this.stateSubject
                .c()
                .getData()
                .getUser()
                .getRelation();
    }

    /**
     * The screen's name for getRelation.
     */
    UserRelation getRelation2() {
        // Returns the same value as getRelation, read at the time of the call.
        return getRelation();
    }
}
