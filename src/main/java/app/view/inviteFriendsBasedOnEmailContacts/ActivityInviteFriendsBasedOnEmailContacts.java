/*
 * Lists the users selected in UserListRegistry, lets the user filter them and sends them email
 * invitations: all shown rows through the send button, or one row through its invite button. Both
 * paths turn users into email strings and hand them to InvitePresenter. The presenter runs
 * InviteEmailModel and calls back here to toast, show a dialog, drop the sent row or empty the
 * list. The presenter is attached in onStart and onResume and detached in onStop, so replies that
 * arrive while the screen is stopped are ignored.
 */
package app.view.inviteFriendsBasedOnEmailContacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.garvoVio.model.entityObject.user.User;
import app.util.AnalyticUtil;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.UserListRegistry;
import app.view.inviteFriendsBasedOnEmailContacts.InviteContract.InviteView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Represents an activity that display a list of email of user to be invite.
 */
public class ActivityInviteFriendsBasedOnEmailContacts extends BaseActivity implements InviteView {

    private final String screenName = "activity_invite_email";
    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.list)
    ListView list;
    private UserEmailAdapter adapter;
    @BindView(R.id.btn_send)
    BottomToolbarSingleButton btnSend;
    /**
     * Stays empty, so the filterUsers call in onCreate shows every registry user, because an empty
     * query copies the full list.
     */
    private String searchQuery = "";
    private InvitePresenter presenter;
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    /**
     * Start this activity.
     *
     * @param activity the activity that request to display email contacts to invite.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActivityInviteFriendsBasedOnEmailContacts.class);
        activity.startActivity(intent);
    }

    /**
     * Creates this activity.
     *
     * @param savedInstanceState A reference to a Bundle object that is passed into the onCreate method of every Android Activity.
     *                           Activities have the ability, under special circumstances, to restore themselves to a previous state using the data stored in this bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends_based_on_email_contacts);
        ButterKnife.bind(this);

        adapter = UserEmailAdapter.create(this);
        list.setAdapter(adapter);
        presenter = new InvitePresenter(this, new InviteEmailModel());

        appBar.setTitle(getString(R.string.invite_my_friend))
                .getDeleteButton().setVisibility(View.GONE);

        if (UserListRegistry.getInstance().hasSelectedUsers()) {
            adapter.setUsers(UserListRegistry.getInstance().getSelectedUsers());
            filterUsers(searchQuery);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attach(this);

        // These subscriptions are added to disposables, on which onStop calls c, so they are made
        // anew on each start. The button chain runs through DelayTransformer and hasInvitees
        // before it reaches inviteAll.
        disposables.a(com.b.a.c.a_2.a(btnSend)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .a(o -> hasInvitees(o))
                .c(o -> inviteAll(o))

        );

        disposables.a(adapter.observeSelections()
                .d(2000, TimeUnit.MILLISECONDS)
                .c(this::inviteUser));
    }

    private boolean hasInvitees(Object o) {
        // Counts only the rows shown now, so a search that matches nobody leaves nothing to send.
        return adapter.getCount() > 0;
    }

    private void inviteAll(Object o) {
        // Gathers the emails of the shown rows only: with five users and a search matching two,
        // just those two are invited. Each shown user needs a non-null Email here.
        List<String> emailsForInvite = new ArrayList<>();
        for (User email : adapter.getUsers()) {
            emailsForInvite.add(email.getEmail().getEmail());
        }
        presenter.sendInvites(emailsForInvite);
    }

    private void inviteUser(User user) {
        // A one-element list makes the presenter remove only this user's row on success, rather
        // than clear the whole list.
        presenter.sendInvites(new ArrayList<String>(1) {{
            add(user.getEmail().getEmail());
        }});
    }

    /**
     * Filters the users base on the give character sequence.
     */
    public void filterUsers(String searchQuery) {
        adapter.getFilter().filter(searchQuery);
    }

    @Override
    public void clearUsers() {
        adapter.clear();
    }

    @Override
    public void selectUserByEmail(String email) {
        // Removes the first shown row whose email equals the given one; users with no Email object
        // are skipped.
        for (User selectedUser : adapter.getUsers()) {
            if (selectedUser.getEmail() != null && selectedUser.getEmail().getEmail().equals(email)) {
                adapter.removeUser(selectedUser);
                break;
            }
        }
    }


    @Override
    public void onAcceptWithMessage(int requestCode, String message) {
        // The presenter's onFailure lands here. InviteEmailModel sends "1" on a network error,
        // which leads to onAccept and its network-error dialog. Any other message with request
        // code 0 shows an error dialog with that text.
        if (StringUtils.compare(message, "1") == 0) {
            onAccept(requestCode);
        } else if (requestCode == 0) {
            DialogUtil.showErrorDialog(this, message);
        }
    }

    @Override
    public void onRejectWithMessage(int requestCode, String message) {
        DialogUtil.makeToast(message);
    }

    @Override
    public void onAccept(int requestCode) {
        DialogUtil.showNetworkErrorDialog(this);
    }

    /**
     * The presenter calls this with 0 before each send and with 8 on each reply; here it does
     * nothing.
     */
    @Override
    public void onReject(int requestCode) {

    }

    @Override
    public void showRequestSent() {
        DialogUtil.makeToast(getString(R.string.sentRequest));
    }

    @Override
    protected void onStop() {
        // After detach, model replies that still arrive find the presenter's view null and are
        // dropped.
        disposables.c();
        super.onStop();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticUtil.logScreenView(this, screenName);
        if(presenter != null) {
            presenter.attach(this);
        }
    }
}
