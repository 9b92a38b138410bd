/*
 * Runs user-list loads for ActivityUsers and turns each outcome into an MviViewState that a
 * deliver method hands to resultSubject, which observeResults exposes. load picks a source by the
 * integer type: the suggested-users call for 0, the pager for 2 to 6, and UserListRegistry for 7
 * and 8. loadNext pages further only for types 2 and 3. The two disposables track the running
 * first-page and next-page loads so a new request, or clearing the model, can cancel them.
 */
package app.view.userList;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserApiClient;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.User;
import app.exception.ErrorMapper;
import app.view.customComponent.UserListRegistry;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UsersViewModel extends ViewModel {
    private final io.reactivex.i.c_2<MviViewState<List<User>>> resultSubject = io.reactivex.i.c_2.c(1);

    private UsersPager pager;
    /**
     * Tracked apart from nextDisposable so first-page and next-page loads can be cancelled
     * separately.
     */
    private Disposable loadDisposable;
    private Disposable nextDisposable;
    public final String TAG = "UsersViewModel";

    public UsersViewModel(UsersPager pager) {
        this.pager = pager;
    }

    /**
     * Each branch disposes the previous first-page load before starting its own, so a slower old
     * result cannot replace a newer one; types 1 and above 8 match no branch and start nothing.
     */
    void load(String userId, int skillId, int userType) {
        if (userType == 0) {
            cancelLoad();
            loadDisposable = UserApiClient.getSuggestedUsers().c()
                    .d(DataGatherState.loading())
                    .c(DataGatherState.error(ErrorMapper.defaultError()))
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .c(this::deliverDefault);

        } else if (2 == userType) {
            cancelLoad();
            // Types 2 and 3 also cancel a pending next page, since their first-page load resets
            // the pager's counter and set, and a late page would be merged into the new list.
            cancelNextLoad();
            loadDisposable = pager.search(userId)
                    .c()
                    .d(DataGatherState.loading())
                    .c(DataGatherState.error(ErrorMapper.defaultError()))
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .c(this::deliverSearch);

        } else if (3 == userType) {
            cancelLoad();
            cancelNextLoad();
            loadDisposable = pager.loadByType(skillId)
                    .c()
                    .d(DataGatherState.loading())
                    .c(DataGatherState.error(ErrorMapper.defaultError()))
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .c(this::deliverType);

        } else if (4 == userType) {
            cancelLoad();
            // Types 4 and 5 both use loadBySkill, with argument 0 and 1 respectively.
            loadDisposable = pager.loadBySkill(0)
                    .c()
                    .d(DataGatherState.loading())
                    .c(DataGatherState.error(ErrorMapper.defaultError()))
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .c(this::deliverSkill);

        } else if (5 == userType) {
            cancelLoad();
            loadDisposable = pager.loadBySkill(1)
                    .c()
                    .d(DataGatherState.loading())
                    .c(DataGatherState.error(ErrorMapper.defaultError()))
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .c(this::deliverConnections);

        } else if (6 == userType) {
            cancelLoad();
            loadDisposable = pager.loadDefault()
                    .c()
                    .d(DataGatherState.loading())
                    .c(DataGatherState.error(ErrorMapper.defaultError()))
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .c(this::deliverRequests);

        } else if (7 == userType) {
            cancelLoad();
            // Reads the list from UserListRegistry instead of the network: startWith puts the
            // loading state first, subscribeOn runs the read on the io scheduler, and
            // onErrorReturnItem turns any error into a single default-error state.
            loadDisposable = Observable.create(UsersViewModel::emitFriendsCache)
                    .startWith(DataGatherState.loading())
                    .onErrorReturnItem(DataGatherState.error(ErrorMapper.defaultError()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::deliverFriends);

        } else if (8 == userType) {
            cancelLoad();
            // Same pipeline as type 7, but reading the registry's selected users.
            loadDisposable = Observable.create(UsersViewModel::emitBlockedCache)
                    .startWith(DataGatherState.loading())
                    .onErrorReturnItem(DataGatherState.error(ErrorMapper.defaultError()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::deliverBlocked);

        }
    }

    /**
     * Every deliver method builds the state the same way: loadingNextPage is false, data and error
     * are copied, and initializing is true exactly when the incoming state is loading.
     */
    private void deliverDefault(DataGatherState state) {
        resultSubject.a(MviViewState.<List<User>>newBuilder()
                .loadingNextPage(false)
                .data((List<User>) state.getData())
                .error(state.getError())
                .initializing(state.isLoading())
                .build());
    }

    private void deliverSearch(DataGatherState state) {
        resultSubject.a(MviViewState.<List<User>>newBuilder()
                .loadingNextPage(false)
                .data((List<User>) state.getData())
                .error(state.getError())
                .initializing(state.isLoading())
                .build());
    }

    private void deliverType(DataGatherState state) {
        resultSubject.a(MviViewState.<List<User>>newBuilder()
                .loadingNextPage(false)
                .data((List<User>) state.getData())
                .error(state.getError())
                .initializing(state.isLoading())
                .build());
    }

    private void deliverSkill(DataGatherState state) {
        resultSubject.a(MviViewState.<List<User>>newBuilder()
                .loadingNextPage(false)
                .data((List<User>) state.getData())
                .error(state.getError())
                .initializing(state.isLoading())
                .build());
    }

    private void deliverConnections(DataGatherState state) {
        resultSubject.a(MviViewState.<List<User>>newBuilder()
                .loadingNextPage(false)
                .data((List<User>) state.getData())
                .error(state.getError())
                .initializing(state.isLoading())
                .build());
    }

    private void deliverRequests(DataGatherState state) {
        resultSubject.a(MviViewState.<List<User>>newBuilder()
                .loadingNextPage(false)
                .data((List<User>) state.getData())
                .error(state.getError())
                .initializing(state.isLoading())
                .build());
    }

    /**
     * Emits one success state and completes; a null registry list becomes an empty list, which the
     * activity shows as the empty-list text.
     */
    private static void emitFriendsCache(final ObservableEmitter<DataGatherState> emitter) {
        final List<User> users = UserListRegistry.getInstance().getUsers();
        if (users == null)
            emitter.onNext(DataGatherState.success(new ArrayList<>(0)));
        else
            emitter.onNext(DataGatherState.success(users));
        emitter.onComplete();
    }

    private void deliverFriends(DataGatherState state) {
        resultSubject.a(MviViewState.<List<User>>newBuilder()
                .loadingNextPage(false)
                .data((List<User>) state.getData())
                .error(state.getError())
                .initializing(state.isLoading())
                .build());
    }

    private static void emitBlockedCache(final ObservableEmitter<DataGatherState> emitter) {
        final List<User> users = UserListRegistry.getInstance().getSelectedUsers();
        if (users == null)
            emitter.onNext(DataGatherState.success(new ArrayList<>(0)));
        else
            emitter.onNext(DataGatherState.success(users));
        emitter.onComplete();
    }

    private void deliverBlocked(DataGatherState state) {
        resultSubject.a(MviViewState.<List<User>>newBuilder()
                .loadingNextPage(false)
                .data((List<User>) state.getData())
                .error(state.getError())
                .initializing(state.isLoading())
                .build());
    }

    /**
     * Only types 2 and 3 page; type 0 and every other value do nothing. Cancelling the previous
     * next-page load first keeps two requests built from the same counter value from both
     * advancing the pager's counter.
     */
    void loadNext(String userId, int skillId, int userType) {
        if (userType == 0) {

        } else if (2 == userType) {
            cancelNextLoad();
            nextDisposable = pager.searchNextPage(userId)
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .c()
                    .d(DataGatherState.loading())
                    .c(DataGatherState.error(ErrorMapper.defaultError()))
                    .c(this::deliverNextSearch);

        } else if (3 == userType) {
            cancelNextLoad();
            nextDisposable = pager.loadNextPageByType(skillId)
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .c()
                    .d(DataGatherState.loading())
                    .c(DataGatherState.error(ErrorMapper.defaultError()))
                    .c(this::deliverNextType);

        }
    }

    /**
     * Next-page states are built like first-page ones, so loadingNextPage is false for them as
     * well.
     */
    private void deliverNextSearch(DataGatherState state) {
        resultSubject.a(MviViewState.<List<User>>newBuilder()
                .loadingNextPage(false)
                .data((List<User>) state.getData())
                .error(state.getError())
                .initializing(state.isLoading())
                .build());
    }

    private void deliverNextType(DataGatherState state) {
        resultSubject.a(MviViewState.<List<User>>newBuilder()
                .loadingNextPage(false)
                .data((List<User>) state.getData())
                .error(state.getError())
                .initializing(state.isLoading())
                .build());
    }

    Observable<MviViewState<List<User>>> observeResults() {
        return resultSubject.h().c(0);
    }

    @Override
    protected void onCleared() {
        // Disposes both loads so their deliver methods are not called after the model is cleared,
        // then drops the pager reference.
        cancelLoad();
        cancelNextLoad();
        pager = null;
        super.onCleared();
    }

    /**
     * The field is left set after disposal; calling dispose on it again has no effect.
     */
    private void cancelLoad() {
        if(loadDisposable != null)
            loadDisposable.dispose();
    }

    private void cancelNextLoad() {
        if(nextDisposable != null)
            nextDisposable.dispose();
    }
}
