/*
 * Lists conversations in a RecyclerView and lets the user delete one, open a chat or a profile
 * dashboard, or start a chat from a friends picker. onCreate binds the views, obtains
 * ConversationsViewModel through the factory from ConversationsComponentImpl, sets up the list,
 * builds friendsDialog and asks the view model to load; onStart subscribes only after the adapter
 * and dialog exist. Each subscription is added to compositeDisposable, on which onStop calls c(),
 * and onStart makes them again on every return. renderConversations maps each MviViewState from
 * the view model onto the errorMessage widget, dialogs, a toast and the adapter.
 */
package app.view.conversations;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.listing.FullProfileRecord;
import app.garvoVio.listing.HasUserId;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.entityObject.Conversation;
import app.exception.NetworkException;
import app.util.AnalyticUtil;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.view.adapter.ViewHolder3linesWithAvatarAdapter;
import app.view.base.BaseActivity;
import app.view.chat.ChatActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.DividerItemDecoration;
import app.view.customComponent.FirstItemSpacingDecoration;
import app.view.customComponent.LastItemSpacingDecoration;
import app.view.dashboardOthers.ActivityDashBoardViewer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tordeno.android.ErrorMessage;
import com.tordeno.android.d.g;

import io.reactivex.j;
import io.reactivex.m;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityConversations extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.em)
    ErrorMessage errorMessage;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;

    private final String tag = "ActivityConversations";
    private ViewHolder3linesWithAvatarAdapter adapter;
    private ConversationsViewModel viewModel;
    private final io.reactivex.b.a_2 compositeDisposable = new io.reactivex.b.a_2();
    private g friendsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);

        appBar.setTitle(getString(R.string.conversations))
                .getDeleteButton()
                .setVisibility(View.GONE);

        // ViewModelProviders keeps one view model per activity scope, so a recreated activity gets
        // the same instance with its loaded map, and the factory is used only the first time.
        viewModel = ViewModelProviders.of(this, ConversationsComponentImpl.create().getViewModelFactory())
                .get(ConversationsViewModel.class);

        setupRecyclerView();
        setupAdapter();

        friendsDialog = g.a(getString(R.string.friends), true, DialogUtil.regularTypeface);

        // Runs on every onCreate; once the view model holds a map, this re-emits it instead of
        // fetching again.
        viewModel.loadConversations();
    }

    private void setupRecyclerView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        rvList.addItemDecoration(new DividerItemDecoration(DialogUtil.dp8));
        rvList.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
    }

    private void setupAdapter() {
        adapter = new ViewHolder3linesWithAvatarAdapter(getLayoutInflater(), true, true);
        rvList.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        observeChatRequests();
        observeUiEvents();

        compositeDisposable.a(viewModel.observeConversations()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::renderConversations));
    }

    private void renderConversations(MviViewState<List<Conversation>> state) {
        if (state.isInitializing())
            errorMessage.c();

        // The network case must be tested before the general null check below, since a
        // NetworkException is also a non-null error; either initialize error returns early, so no
        // data, dialog or toast is rendered for that state.
        if (state.getInitializeError() instanceof NetworkException) {
            errorMessage.b();
            return;
        }

        if (state.getInitializeError() != null) {
            errorMessage.b(state.getInitializeError().getFullMessage());
            return;
        }

        // Unlike initialize errors, later errors show a dialog but fall through, so the list is
        // still refreshed; a failed delete, for example, arrives with the error plus the list
        // whose entry is no longer marked deleting.
        if (state.getError() instanceof NetworkException)
            DialogUtil.showNetworkErrorDialog(this);

        else if (state.getError() != null)
            DialogUtil.showErrorDialog(this, state.getError().getFullMessage());

        if (state.isDeleted())
            DialogUtil.makeToast(R.string.deleted);

        List<Conversation> conversations = state.getData();

        // States without data, such as the initializing one, leave the adapter's current items in
        // place.
        if (conversations != null)
            adapter.setItems(conversations);

        if (!state.isInitializing())
            errorMessage.d();
    }

    private void observeChatRequests() {
        compositeDisposable.a(friendsDialog.a()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::openChatFromCode));
    }

    /**
     * The picked entry's code is used as the user id that ChatActivity.start receives, the same
     * parameter openChat fills from getIUserID.
     */
    private void openChatFromCode(g.a_2 selection) {
        ChatActivity.start(this, selection.getCode());
    }

    private void observeUiEvents() {
        compositeDisposable.a(adapter.getFirstActionClicks()
                .d(2000L, TimeUnit.MILLISECONDS)
                .c(this::confirmDelete));

        compositeDisposable.a(adapter.getContentClicks()
                .d(2000L, TimeUnit.MILLISECONDS)
                .c(this::openChat));

        compositeDisposable.a(adapter.getSecondActionClicks()
                .d(2000L, TimeUnit.MILLISECONDS)
                .c(this::openDashboard));

        // the fab opens the friends picker, whose search text is answered by the view model
        compositeDisposable.a(com.b.a.c.a_2.a(fab)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::showFriendsDialog)
                .f(ActivityConversations::awaitDialogDelay)
                .a(this::isDialogHidden)
                .c(friendsDialog.b())
                .f(this::searchConversations)
                .c(this::showFriendsSelection));
    }

    /**
     * Nothing is deleted until the confirm dialog's callback runs deleteConversation.
     */
    private void confirmDelete(FullProfileRecord item) {
        DialogUtil.showDeleteConfirm(this, getString(R.string.conversation), () -> deleteConversation(item));
    }

    /**
     * The user id is what the repository deletes by, while getINum is the key the view model looks
     * up in its map; it must equal String.valueOf of that conversation's getId for the entry to be
     * marked and removed.
     */
    private void deleteConversation(FullProfileRecord item) {
        viewModel.deleteConversation(item.getIUserID(), item.getINum());
    }

    private void openChat(FullProfileRecord item) {
        ChatActivity.start(this, item.getIUserID());
    }

    private void openDashboard(HasUserId item) {
        ActivityDashBoardViewer.start(this, item.getIUserID());
    }

    private g showFriendsDialog(Object obj) {
        return friendsDialog.a(getSupportFragmentManager());
    }

    /**
     * The dialog argument is ignored; the returned value comes only from j.b with an empty string.
     */
    private static m<String> awaitDialogDelay(g dialog) {
        return j.b("").a(1L);
    }

    /**
     * Reads friendsDialog's visibility directly and ignores the string passed in.
     */
    private boolean isDialogHidden(String obj) {
        return !friendsDialog.isVisible();
    }

    /**
     * Forwards the typed text to loadFriendsSelection; the result is later handed to
     * showFriendsSelection for the dialog.
     */
    private m<g.b_2> searchConversations(String txt) {
        return viewModel.loadFriendsSelection(txt);
    }

    private void showFriendsSelection(g.b_2 result) {
        friendsDialog.a(result);
    }

    @Override
    protected void onStop() {
        compositeDisposable.c();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs on every resume, not only on first creation, using tag as the screen name.
        AnalyticUtil.logScreenView(this, tag);
    }

}
