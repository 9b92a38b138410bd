/*
 * Collects the device contacts through the repository, sends them for processing and turns each
 * step into a ViewState for the activity. loadContacts subscribes to the repository, fetchContacts
 * maps each collecting step and handleSyncResult maps each server step. The resulting states are
 * passed to stateSubject, which observeState exposes. On success handleSyncResult fills
 * UserListRegistry before publishing gotoUserList, so the activity can read the registry when it
 * chooses the next screen.
 */
package app.view.inviteFriends;

import androidx.lifecycle.ViewModel;

import app.garvoVio.InviteMyFriendsBusinessLogic;
import app.garvoVio.model.CollectContactsModel;
import app.garvoVio.model.CollectedContactsServerResult;
import app.garvoVio.model.DataGatherState;
import app.exception.ContactsUtils;
import app.exception.ErrorMapper;
import app.view.customComponent.UserListRegistry;

import io.reactivex.j;
import io.reactivex.m;

public class InviteFriendsViewModel extends ViewModel {
    private final InviteMyFriendsBusinessLogic repository;
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private final io.reactivex.i.b_2<ViewState> stateSubject = io.reactivex.i.b_2.b();

    public InviteFriendsViewModel(InviteMyFriendsBusinessLogic repository) {
        this.repository = repository;
    }

    j<ViewState> observeState() {
        return stateSubject.b(1).c(0);
    }

    void loadContacts() {

        disposables.a(repository.fetchContacts()
                .f(state -> fetchContacts(state))
                .c(ViewState.builder()
                        .error(ErrorMapper.defaultError())
                        .build())
                .b(io.reactivex.h.a_2.b())

                .c(stateSubject::a));
    }

    /**
     * Progress states carry totalContacts and currentItem for the activity's bar. A non-null but
     * empty list becomes the empty-contacts error instead of an upload. A non-empty list is sent
     * to processContacts, and each of its results goes through handleSyncResult.
     */
    private m fetchContacts(DataGatherState<CollectContactsModel> state) {
        if (state.isFailed()) {
            return j.b(ViewState.builder().collectingContactsError(state.getError()).build());
        }
        // A null contact list means collecting is still in progress
        if (state.getData().getContacts() == null)
            return j.b(ViewState.builder()
                    .collectingContacts(true)
                    .totalContacts(state.getData().getTotalContacts())
                    .currentItem(state.getData().getCurrentItem())
                    .build());
        else if (state.getData().getContacts().size() == 0) {
            return j.b(ViewState.builder()
                    .collectingContactsError(ContactsUtils.emptyContactsError())
                    .build());
        }

        return repository.processContacts(state.getData().getContacts())
                .c()
                .d(DataGatherState.loading())
                .f(result -> handleSyncResult(result));
    }

    /**
     * A loading state becomes processingContactsOnServer and a failure becomes the general error.
     * A result clears UserListRegistry, stores the friends already in the app as users and those
     * without a friendship as selected users, and then asks for navigation.
     */
    private static m handleSyncResult(DataGatherState<CollectedContactsServerResult> state) {

        if (state.isLoading())
            return j.b(ViewState.builder()
                    .processingContactsOnServer(true)
                    .build());

        if (state.isFailed()) {
            return j.b(ViewState.builder()
                    .error(state.getError())
                    .build());
        }


        UserListRegistry.getInstance().clear();
        UserListRegistry.getInstance().setUsers(state.getData().getFriendsInApp());
        UserListRegistry.getInstance().setSelectedUsers(state.getData().getNoHaveFriendshipUsers());

        return j.b(ViewState.builder()
                .gotoUserList(true)
                .build());

    }

    @Override
    protected void onCleared() {
        disposables.a();
        super.onCleared();
    }
}
