/*
 * Lists the user's notifications in a RecyclerView and lets the user open, follow or delete them.
 * onCreateView binds the views, builds the list and its adapter, gets a NotificationsViewModel
 * scoped to this fragment and asks it to load. onStart then subscribes to the adapter's three
 * click streams and to the view model's state stream, and onStop clears those subscriptions. Every
 * screen change goes through handleNotifications, which maps each MviViewState onto the
 * ErrorMessage view, error dialogs and the adapter's items.
 */
package app.view.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.listing.HasUserId;
import app.garvoVio.listing.ProfileView;
import app.garvoVio.model.entityObject.Notification;
import app.garvoVio.mvi.MviViewState;
import app.exception.NetworkException;
import app.util.AnalyticUtil;
import app.util.DialogUtil;
import app.view.adapter.NotificationAdapter;
import app.view.base.BaseFragment;
import app.view.customComponent.DividerItemDecoration;
import app.view.customComponent.FirstItemSpacingDecoration;
import app.view.customComponent.LastItemSpacingDecoration;
import app.view.dashboardOthers.ActivityDashBoardViewer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FragmentNotifications extends BaseFragment {
    private Unbinder unbinder;

    private final String TAG = "fragment_notifications";

    @BindView(R.id.list)
    RecyclerView listView;
    @BindView(R.id.em)
    ErrorMessage em;

    /**
     * Holds every subscription made in onStart. clear() in onStop disposes them but, unlike
     * dispose(), leaves the container usable for the next onStart.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private NotificationAdapter adapter;

    private NotificationsViewModel viewModel;

    public static FragmentNotifications newInstance() {
        return new FragmentNotifications();
    }

    @Override
    public void onStart() {
        super.onStart();


        subscribeToEvents();

        // Relies on onCreateView having run first, since viewModel and adapter are created there.
        disposables.add(viewModel.observeNotifications()
                .a(AndroidSchedulers.mainThread())
                .c(
                        this::handleNotifications));

    }


    /**
     * Initial-load failures end the method early, so a failed first load never touches the list.
     * Later operation errors only show a dialog, and any data in the same state is still applied.
     * For example, a state with only initializing set calls em.c() and skips em.d(); a state
     * carrying data calls setItems and then em.d().
     */
    private void handleNotifications(MviViewState<List<Notification>> state) {
        if (state.isInitializing()) {
            em.c();
        }
        if (state.getInitializeError() instanceof NetworkException) {
            em.b();
            return;
        } else if (state.getInitializeError() != null) {
            DialogUtil.showErrorDialog(getActivity(), state.getInitializeError().getFullMessage());
            return;
        }
        if (state.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(getActivity());
        } else if (state.getError() != null) {
            DialogUtil.showErrorDialog(getActivity(), state.getError().getFullMessage());
        }
        if (state.getData() != null) {
            adapter.setItems(state.getData());
        }
        if (!state.isInitializing()) {
            em.d();
        }
    }


    private void subscribeToEvents() {
        // Opening a notification marks it read and opens the dashboard for its user id; the second
        // action only opens the dashboard; the first action asks for confirmation before deleting.
        disposables.add(adapter.getContentClicks()
                .d(2000, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .c(
                        this::onNotificationOpened));

        disposables.add(adapter.getSecondActionClicks()
                .d(2000, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .c(
                        this::openUserDashboard));

        disposables.add(adapter.getFirstActionClicks()
                .d(2000, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .c(
                        this::showDeleteDialog));

    }

    private void onNotificationOpened(ProfileView profileView) {
        // getINum() is the key the view model uses for mark-as-read and delete, while getIUserID()
        // selects whose dashboard opens.
        viewModel.markAsRead(profileView.getINum());
        ActivityDashBoardViewer.start(getActivity(), profileView.getIUserID());
    }

    private void openUserDashboard(HasUserId hasUser) {
        ActivityDashBoardViewer.start(getActivity(), hasUser.getIUserID());
    }

    private void showDeleteDialog(ProfileView profileView) {
        // Deletion runs only from the dialog's confirm callback, which captures the clicked item.
        DialogUtil.showDeleteConfirm((AppCompatActivity) getActivity(), getString(R.string.notification), () -> deleteNotification(profileView));
    }


    private void deleteNotification(ProfileView profileView) {
        viewModel.deleteNotification(profileView.getINum());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        setupRecyclerView();
        setupAdapter();

        // Scoping to this fragment keeps the same view model across view recreation, so its cached
        // map survives.
        viewModel = ViewModelProviders.of(this, NotificationsComponent.create().getFactory()).get(NotificationsViewModel.class);

        // Called on every view creation; once a load has succeeded, the view model re-sends its
        // cached list instead of fetching again.
        viewModel.loadNotifications();

        return rootView;
    }

    private void setupAdapter() {
        adapter = new NotificationAdapter(getLayoutInflater(), true, true);
        listView.setAdapter(adapter);
    }

    private void setupRecyclerView() {
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        listView.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
        listView.addItemDecoration(new DividerItemDecoration(DialogUtil.dp8));
    }

    @Override
    public void onStop() {
        disposables.clear();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticUtil.logScreenView(getActivity(), TAG);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
