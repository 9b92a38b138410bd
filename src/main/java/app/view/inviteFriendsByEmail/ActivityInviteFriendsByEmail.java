/*
 * Collects email addresses typed by the user into a list and passes the whole list to
 * InviteFriendsByEmailPresenter for sending. onCreate binds the views and builds the presenter and
 * the EmailAdapter that holds the list. onStart attaches the presenter and builds two chains: one
 * on btnAdd that checks the typed address before adding it, and one on btnInviteAll that hands
 * adapter.getEmails() to presenter.invite. The presenter replies through the V2 callbacks here:
 * the onAccept and onReject families update em, showSentRequest clears the list, and showUsers
 * hands returned users to ActivityUsers through UserListRegistry.
 */
package app.view.inviteFriendsByEmail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.garvoVio.UserType;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.entityObject.user.User;
import app.c.email.CommonErrors;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.adapter.EmailAdapter;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomSnackBar;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.UserListRegistry;
import app.view.inviteFriendsBasedOnEmailContacts.InviteEmailModel;
import app.view.userList.ActivityUsers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

import io.reactivex.c.e;
import io.reactivex.c.g;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.parceler.Parcels;
import org.apache.commons.collections4.CollectionUtils;
import timber.log.Timber;

public class ActivityInviteFriendsByEmail extends BaseActivity implements InviteFriendsByEmailContract.V2 {

    /**
     * Screen name sent to AnalyticUtil.logScreenView on every onResume.
     */
    private final transient String screenName = "invite_friends_by_email";
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    @BindView(R.id.root)
    View root;

    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;

    @BindView(R.id.btn_add)
    View btnAdd;

    @BindView(R.id.et_email)
    EditText etEmail;

    @BindView(R.id.list)
    ListView listView;

    @BindView(R.id.em)
    ErrorMessage em;

    @BindView(R.id.btn_invite_all)
    BottomToolbarSingleButton btnInviteAll;

    private EmailAdapter adapter;
    private InviteFriendsByEmailPresenter presenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends_by_email);
        ButterKnife.bind(this);
        // The presenter gets this activity as its view at construction, but onStart still calls
        // attachView because onStop detaches it.
        presenter = new InviteFriendsByEmailPresenter(this, new InviteEmailModel());

        appBar
                .setTitle(getString(R.string.usingEmailInvitation))
                .getDeleteButton().setVisibility(View.GONE);

        appBar.setTargetElevation(0f);

        adapter = new EmailAdapter(this);
        listView.setAdapter(adapter);


        em.a(com.tordeno.b.a_2.c(this));
        em.a(getString(R.string.addEmailToListHelp));
    }

    @Override
    protected void onStart() {
        super.onStart();
        etEmail.requestFocus();
        // Reattached on every start so presenter callbacks reach this activity again after a stop.
        presenter.attachView(this);

        // The btnAdd chain calls readEmail, tests the text with !text.isEmpty(), wraps it with
        // catchError, toasts failures in logIfError, tests with isSuccess, unwraps it with getData
        // and ends in addEmailToList.
        disposables.a(
                com.b.a.c.a_2.a(btnAdd)
                        .a(DelayTransformer.DELAY_TRANSFORMER)
                        .map(o -> readEmail((Object) o))
                        .a((g<String>) text -> !text.isEmpty())
                        .map(text -> catchError(text))
                        .map(result -> logIfError(result))
                        .a((g<DataGather<String>>) result -> isSuccess(result))
                        .c((e<DataGather<String>, String>) result -> result.getData())
                        .c((io.reactivex.c.d<String>) text -> addEmailToList(text))
        );

        // hasEmails is the check before inviteAll, so the presenter's own empty-list branch is not
        // reached from this button.
        disposables.a(
                com.b.a.c.a_2.a(btnInviteAll)
                        .a(DelayTransformer.DELAY_TRANSFORMER)
                        .a((g<Object>) o -> hasEmails(o))
                        .c((io.reactivex.c.d<Object>) o -> inviteAll(o))
        );
    }

    private String readEmail(Object o) {
        return StringHelper.toStringOrEmpty(etEmail.getText());
    }

    /**
     * Turns the text into a success carrying the same address when AppUtils.isValidEmail accepts
     * it, otherwise into a failure holding the CommonErrors message.
     */
    private static DataGather<String> catchError(String text) {

        if (AppUtils.isValidEmail(text))
            return DataGather.success(text);

        return DataGather.failure(CommonErrors.buildMessage());
    }

    /**
     * Shows a toast for a failed result and returns it unchanged, so the isSuccess check that
     * follows in the chain still sees it.
     */
    private static DataGather<String> logIfError(DataGather<String> result) {
        if (result.getStatus() != RequestStatus.SUCCESS) {
            DialogUtil.makeToast(result.getError().getFullMessage());
        }
        return result;
    }

    private static boolean isSuccess(DataGather<String> result) {
        return result.getStatus() == RequestStatus.SUCCESS;
    }

    private void addEmailToList(String text) {
        adapter.addEmail(text);
        etEmail.setText("");
        // Scrolls to index getCount() - 1, the last row, which exists because an address was just
        // added.
        listView.smoothScrollToPosition(adapter.getCount() - 1);
        em.d();
    }

    private boolean hasEmails(Object o) {
        return CollectionUtils.isNotEmpty(adapter.getEmails());
    }

    private void inviteAll(Object o) {
        presenter.invite(adapter.getEmails());
    }

    /**
     * A message equal to "1" is handled like a plain onAccept. Any other message, null included
     * (StringUtils.compare treats null as the smaller value), goes to em.b when type is 0 and to
     * em.d otherwise. The presenter's error callbacks always pass type 0.
     */
    @Override
    public void onAcceptWithMessage(int type, String message) {
        if (StringUtils.compare(message, "1") == 0) {
            onAccept(type);
        } else {
            if (type == 0) {
                em.b(message);
            } else {
                em.d();
            }
        }
    }

    @Override
    public void onRejectWithMessage(int type, String message) {
        // Type 0 passes the message to em.a. The presenter uses this only for an empty list, with
        // the noEmailEntered string.
        if (type == 0) {
            em.a(message);
        } else {
            em.d();
        }

    }

    @Override
    public void showSentRequest() {
        // The snackbar and the list clearing each have their own try block, so a failure showing
        // the snackbar does not stop the list from being cleared.
        try {
            BottomSnackBar
                    .builder()
                    .setText(R.string.sentRequest)
                    .setTextColor(R.color.Color_White)
                    .setBackgroundColor(R.color.colorPrimaryDark)
                    .setAnchor(root)
                    .build()
                    .show();
        } catch (Exception e) {
            Timber.e(e);
        }

        try {
            adapter.clearEmails();
        } catch (Exception e) {
            Timber.e(e);
        }

    }


    /**
     * The presenter passes View constants as the mode. View.VISIBLE is 0, so "no network" reaches
     * em.b. View.GONE is 8, so the start of a send reaches em.d.
     */
    @Override
    public void onAccept(int mode) {
        if (mode == 0) {
            em.b();
        } else {
            em.d();
        }

    }

    /**
     * Left empty: the presenter's onReject(View.VISIBLE) and onReject(View.GONE) calls around a
     * send change nothing here.
     */
    @Override
    public void onReject(int mode) {

    }

    @Override
    public void showUsers(List<User> users) {
        Intent intent = new Intent(this, ActivityUsers.class);
        intent.putExtra("USER_TYPE", Parcels.wrap(UserType.FixedUsers()));
        // The user list goes through the UserListRegistry singleton rather than the intent. It is
        // cleared and refilled before ActivityUsers starts so that screen reads only these users.
        UserListRegistry.getInstance().clear();
        UserListRegistry.getInstance().setUsers(users);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        etEmail.setCursorVisible(false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter is detached after the chains built in onStart are handed to disposables,
        // so a late invite result finds a null view and the presenter drops it.
        disposables.c();
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        etEmail.setCursorVisible(true);
        AnalyticUtil.logScreenView(ActivityInviteFriendsByEmail.this, screenName);
    }
}
