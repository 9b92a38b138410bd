/*
 * Screen that lists the signed-in user's connections. onAttach builds a component around this
 * fragment and takes the presenter from it. The presenter is asked to load in onActivityCreated,
 * attached in onStart and detached in onStop. Loaded users reach the adapter through a posted
 * runnable. Row taps open the user's dashboard, and the more menu offers a confirmed disconnect or
 * a chat. The View2 callbacks drive the ErrorMessage view, including a retry that loads again.
 */
package app.view.connections;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import app.garvoVio.model.entityObject.user.User;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DialogUtil;
import app.util.UserSession;
import app.util.callback.UserMenuListener;
import app.view.base.BaseFragment;
import app.view.chat.ChatActivity;
import app.view.customComponent.MyTextView;
import app.view.dashboardOthers.ActivityDashBoardViewer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

import java.util.List;
import timber.log.Timber;

public class FragmentNetworkConnections extends BaseFragment implements UserMenuListener, ConnectionsContract.View2 {

    @BindView(R.id.connectionCount)
    MyTextView connectionCount;

    @BindView(R.id.list)
    ListView listView;

    @BindView(R.id.em)
    ErrorMessage em;

    private ConnectionsAdapter adapter;
    private NetworkConnectionsPresenter presenter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach creates a new component and presenter, with this fragment as the view held
        // by the module.
        ConnectionsComponent component = DaggerConnectionsComponent.builder()
                .connectionsModule(new ConnectionsModule(this))
                .build();

        presenter = component.getConnectionsPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_network_connections, container, false);
        ButterKnife.bind(this,view);

        // ConnectionsAdapter's getView inflates its own row layout and does not use this resource
        // argument.
        adapter = new ConnectionsAdapter(getContext(), -1);
        // Only the row listener is set here; showConnections sets the menu listener on each load.
        adapter.setListItemClickListener(this::onItemClicked);

        listView.setAdapter(adapter);

        return view;
    }
    /**
     * item comes from the adapter's getItem, so it is a User.
     */
    private void onItemClicked(View view, int position, Object item) {
        ActivityDashBoardViewer.start(getActivity(),((User) item).getId());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads once the activity exists, which in the Android lifecycle is before onStart
        // attaches the view.
        loadConnections();
    }

    private void loadConnections() {
        presenter.loadConnections(UserSession.getUserId());
    }


    @Override
    public void showMenuFor(View view, final User user) {
        // Only the more button opens the menu; taps from any other view are ignored.
        if (view.getId() == R.id.btnMore) {
            final PopupMenu popup = new PopupMenu(getContext(), view);
            popup.getMenuInflater().inflate(R.menu.menu_connections_more, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.menuItemDisConnect) {
                    DialogUtil.showDeleteConfirm((AppCompatActivity) getActivity(), getString(R.string.disconnectionDesc), getString(R.string.doDisconnect), () -> {
                        disconnectUser(user);
                    });
                } else if (item.getItemId() == R.id.menuItemSendMessage) {
                    ChatActivity.start(getActivity(), user.getId());
                }
                return true;
            });

            popup.show();
        }
    }


    private void disconnectUser(User user) {
        presenter.deleteConnection(UserSession.getUserId(),user.getId());
    }

    @Override
    public void onConnectionsLoaded(List<User> data) {

        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }
        try {
            // A null list throws here, and the catch only logs it.
            int count = data.size();


        // The adapter update runs later through AppUtils.post, not inside this call.
        AppUtils.post(()->showConnections(count, data));
        } catch (Exception e) {Timber.e(e);}
    }

    /**
     * The adapter is cleared and refilled, so each load replaces the list instead of adding to it.
     */
    private void showConnections(int count, List data) {

        // For example, 3 users fill the placeholder in connectionCount1P with 3.
        connectionCount.setText(String.format(getString(R.string.connectionCount1P), count));

        adapter.setUserMenuListener(this);

        adapter.clear();
        adapter.addAll(data);


        adapter.notifyDataSetChanged();


    }


    /**
     * Receives showError's visibility and message. The fixed failure string "1" leads to
     * onAccept's retry rather than shown text; other messages are shown only when code is 0, the
     * value of View.VISIBLE.
     */
    @Override
    public void onAcceptWithMessage(int code, String messageId) {
        if(messageId.equals("1")){
            onAccept(code);
        } else if (code == 0) {
            em.b(messageId);
        } else {
            em.d();
        }
    }

    /**
     * Receives showMessage's visibility; 0 is View.VISIBLE, and any other value takes the else
     * branch.
     */
    @Override
    public void onRejectWithMessage(int code, String messageId) {
        if (code == 0) {
            em.a(messageId);
        } else {
            em.d();
        }
    }

    /**
     * Receives setProgressVisibility's value. Only 0 (View.VISIBLE) is applied to em, so a GONE
     * call changes nothing here.
     */
    @Override
    public void onReject(int code) {
        if (code == 0) {
            em.setVisibility(code);
        }
    }

    /**
     * Reached from setNoNetworkVisibility and from the "1" failure string. code is not read, and
     * the retry action loads the connections again.
     */
    @Override
    public void onAccept(int code) {
        em.a(() -> loadConnections());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticUtil.logScreenView(getActivity(), "fragment_connections");
    }

    @Override
    public void onStop() {
        // Pairs with attachView in onStart, so the presenter holds the view only between start and
        // stop.
        presenter.detachView();
        super.onStop();
    }
}
