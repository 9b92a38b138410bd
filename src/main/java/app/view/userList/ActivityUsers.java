/*
 * Shows a scrolling list of users for one of several list kinds, chosen by an integer user type
 * carried in the launch intent. The static start methods pack the type, and optionally a user id
 * or skill id, into extras; onCreate unpacks them, sets the title, builds the list and asks the
 * view model for the first page. Between onStart and onStop the screen subscribes to the view
 * model's result stream, rendered by onUsersLoaded, and to click and scroll-state events.
 * Scroll-state changes pass through position and loading predicates before reloadUsers asks for
 * the next page with the same id, skill id and type.
 */
package app.view.userList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.component.UserListSubcomponentImpl;
import app.garvoVio.UserType;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.entityObject.user.User;
import app.exception.NetworkException;
import app.util.AnalyticUtil;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.view.adapter.UsersAdapter;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.DividerItemDecoration;
import app.view.customComponent.FirstItemSpacingDecoration;
import app.view.customComponent.LastItemSpacingDecoration;
import app.view.customComponent.UserListRegistry;
import app.view.dashboardOthers.ActivityDashBoardViewer;
import app.view.inviteFriendsBasedOnEmailContacts.ActivityInviteFriendsBasedOnEmailContacts;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.tordeno.android.ErrorMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.parceler.Parcels;

public class ActivityUsers extends BaseActivity {
    private final String TAG = "ActivityUsers";

    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.btn_skip)
    View btnSkip;
    @BindView(R.id.rv_users)
    RecyclerView rvUsers;
    @BindView(R.id.em)
    ErrorMessage em;
    @BindView(R.id.vg_skip)
    ViewGroup vgSkip;

    private UsersAdapter adapter;
    private LinearLayoutManager layoutManager;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The launch values are kept so reloadUsers can repeat the same query; userId is null when the
     * intent had none.
     */
    private String userId;
    private int skillId;
    /**
     * 0 both for the suggested-users kind and when the intent carries no type.
     */
    private int userType;
    /**
     * Kept after updateTitle so the empty-list text can include it; it stays empty for types the
     * switch does not name.
     */
    private String title;
    private UsersViewModel viewModel;

    /**
     * Puts the user id in only when it is non-null, so onCreate then reads null back from
     * getStringExtra.
     */
    public static void startForUser(final Activity activity, final String userId, final UserType userType) {
        final Intent intent = new Intent(activity, ActivityUsers.class);
        intent.putExtra("USER_TYPE", Parcels.wrap(userType));
        if (userId != null)
            intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }

    /**
     * Launches without a user id or skill id, so the list is loaded by type alone.
     */
    public static void start(final Activity activity, final UserType userType) {
        final Intent intent = new Intent(activity, ActivityUsers.class);
        intent.putExtra("USER_TYPE", Parcels.wrap(userType));
        activity.startActivity(intent);
    }

    /**
     * These flags start the screen in a new task and clear whatever that task held, so it becomes
     * the only activity there.
     */
    public static void startNewTask(final Activity activity, final UserType userType) {
        final Intent intent = new Intent(activity, ActivityUsers.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("USER_TYPE", Parcels.wrap(userType));
        activity.startActivity(intent);
    }

    /**
     * Fixes the type to the endorsed-users kind and adds the skill id that onCreate reads back and
     * hands to the view model.
     */
    public static void startForSkill(final FragmentActivity activity, final int skillId) {
        final Intent intent = new Intent(activity, ActivityUsers.class);
        intent.putExtra("USER_TYPE", Parcels.wrap(UserType.EndorsedUsers()));
        intent.putExtra("user_skill_id", skillId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_users);
        ButterKnife.bind(this);
        AnalyticUtil.logScreenView(this, TAG);

        // The view model outlives configuration changes, so after rotation the same instance comes
        // back and the load below cancels and restarts its first-page request.
        viewModel = ViewModelProviders.of(this, UserListSubcomponentImpl.getInstance().getComponent().getUserListPresenter())
                .get(UsersViewModel.class);

        userId = getIntent().getStringExtra("user_id");
        // Falls back to 0 when the intent has no skill id.
        skillId = getIntent().getIntExtra("user_skill_id", 0);
        // A missing type falls back to 0, which selects the suggested-users branch in the view
        // model and the people-you-may-know title.
        final UserType parcelableExtra = (UserType) Parcels.unwrap(getIntent().getParcelableExtra("USER_TYPE"));
        if (parcelableExtra != null)
            userType = parcelableExtra.getVal();
        else
            userType = 0;
        updateTitle(userType);
        // Creates the adapter that subscribeEvents and onUsersLoaded use, so it must run here,
        // before onStart.
        setupList();

        // Requests only the first page for this type; further pages come from reloadUsers.
        viewModel.load(userId, skillId, userType);
    }

    /**
     * Vertical list with spacing before the first item, dividers between items and spacing after
     * the last; the layout manager is kept because the scroll predicates query its visible
     * positions.
     */
    private void setupList() {
        adapter = new UsersAdapter(getLayoutInflater());
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvUsers.setLayoutManager(layoutManager);
        rvUsers.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        rvUsers.addItemDecoration(new DividerItemDecoration(DialogUtil.dp4));
        rvUsers.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
        rvUsers.setAdapter(adapter);
    }

    /**
     * Types without a case, such as 1 or anything above 8, keep the empty title; the app bar's
     * delete button is hidden for every type.
     */
    private void updateTitle(int userType) {
        appBar.getDeleteButton().setVisibility(View.GONE);
        title = "";
        switch (userType) {
            case 2:
                title = getString(R.string.connections);
                break;
            case 3:
                title = getString(R.string.endorsers);
                break;
            case 4:
                title = getString(R.string.waited_requests);
                break;
            case 5:
                title = getString(R.string.my_waited_requests);
                break;
            case 6:
                title = getString(R.string.blockedUsers);
                break;
            case 7:
                title = getString(R.string.your_friends_in_Armangar);
                break;
            case 8:
                title = getString(R.string.invite_your_friends_to_Armangar);
                break;
            case 0:
                title = getString(R.string.peopleYouMayKnow);
                break;
        }
        appBar.setTitle(title);
    }

    @Override
    protected void onStop() {
        // clear, unlike dispose, leaves the container usable, so the next onStart can add fresh
        // subscriptions; a disposed CompositeDisposable would dispose anything added later at
        // once.
        disposables.clear();
        super.onStop();
    }

    @Override
    protected void onStart() {
        // Subscriptions made here are dropped in onStop, so results and events are only handled
        // while the screen is started.
        super.onStart();
        subscribeEvents();
        disposables.add(viewModel.observeResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUsersLoaded));
    }

    private void subscribeEvents() {
        disposables.add(adapter.getClicks()
                .d(2000L, TimeUnit.MILLISECONDS)
                .c(this::openUserProfile));

        // requests the next page once scrolling settles on the last item
        disposables.add(RxRecyclerView.scrollStateChanges(rvUsers)
                .a(this::hasUsers)
                .a(this::canLoadMore)
                .a(ActivityUsers::isFirstPosition)
                .a(this::isNotAtTop)
                .a(this::isAtLastItem)
                .c(this::reloadUsers));

        disposables.add(RxView.clicks(btnSkip)
                .compose(DelayTransformer.DELAY_TRANSFORMER)
                .subscribe(this::openInviteFriends));
    }

    private void openUserProfile(User user) {
        ActivityDashBoardViewer.start(this, user.getId());
    }

    /**
     * Ignores the emitted value and passes only when the adapter holds at least one user;
     * CollectionUtils.isNotEmpty also treats a null list as empty.
     */
    private boolean hasUsers(Integer first) {
        return CollectionUtils.isNotEmpty(adapter.getUsers());
    }

    /**
     * Ignores its argument and passes while the adapter is not marked as loading.
     */
    private boolean canLoadMore(Integer positon) {
        return !adapter.isLoading();
    }

    /**
     * The argument is the new scroll state from RxRecyclerView.scrollStateChanges, so comparing
     * with 0 matches RecyclerView.SCROLL_STATE_IDLE, meaning scrolling has stopped.
     */
    private static boolean isFirstPosition(Integer position) {
        return position == 0;
    }

    /**
     * Fails while item 0 is fully visible, so a list short enough to fit on screen with its first
     * row showing never asks for more.
     */
    private boolean isNotAtTop(Integer position) {
        return layoutManager.findFirstCompletelyVisibleItemPosition() != 0;
    }

    /**
     * Compares the last fully visible position with the last index: with 20 users it passes only
     * when position 19 is fully visible.
     */
    private boolean isAtLastItem(Integer position) {
        return layoutManager.findLastCompletelyVisibleItemPosition() == (adapter.getUsers().size() - 1);
    }

    /**
     * Reuses the launch values so the next page continues the same query.
     */
    private void reloadUsers(Integer first) {
        viewModel.loadNext(userId, skillId, userType);
    }

    private void openInviteFriends(Object o) {
        ActivityInviteFriendsBasedOnEmailContacts.start(this);
    }

    /**
     * Error branches return early, so the adapter keeps its previous users on failure; its loading
     * flag is set before them. A NetworkException gets its own display; other errors show their
     * full message.
     */
    private void onUsersLoaded(MviViewState<List<User>> state) {
        if (state.isInitializing())
            em.c();
        adapter.setLoading(state.isLoadingNextPage());
        if (state.getError() instanceof NetworkException) {
            em.b();
            return;
        } else if (state.getError() != null) {
            em.b(state.getError().getFullMessage());
            return;
        }
        // Moves to the current last row before any new data is applied.
        if (state.isLoadingNextPage())
            rvUsers.scrollToPosition(adapter.getItemCount() - 1);

        List<User> users = state.getData();
        // A null list leaves the adapter's users unchanged; an empty list replaces them and adds
        // the empty-list text formatted with the screen title.
        if (users != null) {
            adapter.setUsers(users);
            if (users.size() == 0)
                em.a(getString(R.string.listIsEmpty1P, title));
        }
        if (userType == 7 &&
                UserListRegistry.getInstance().hasSelectedUsers()) {
            vgSkip.setVisibility(View.VISIBLE);
            appBar.setElevation(0);
            appBar.setTargetElevation(0);
        }
        // CollectionUtils.size returns 0 for null, so this runs only for a non-initializing state
        // with at least one user.
        if (!state.isInitializing() && CollectionUtils.size((Object) users) > 0)
            em.d();
    }

}
