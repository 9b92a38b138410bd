/*
 * Chat screen for one conversation, whose id arrives as the "id" intent extra. onCreate binds
 * views, builds the adapter and list, gets ChatViewModel through a subcomponent's factory and asks
 * it to load the chat. onStart subscribes to the view model's state stream and to click and scroll
 * events, all kept in one CompositeDisposable that onStop clears. Each state is rendered by
 * handleResource, and scrolling to either end of the list asks the view model for older or newer
 * messages using the first or last item id. The app-wide current screen and active chat id are set
 * while the screen is started and reset to null in onStop.
 */
package app.view.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.application.ArmangarApplication;
import app.application.service.SyncAdapter;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.ChatModel;
import app.garvoVio.model.Link;
import app.garvoVio.model.entityObject.Message;
import app.di.AppComponentHolder;
import app.di.component.ChatSubcomponentImpl;
import app.exception.NetworkException;
import app.firebase.BaseNotificationManager;
import app.firebase.NotificationRegistry;
import app.imageLoader.ImageLoader;
import app.imageLoader.MyAppGlideModule;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.adapter.ChatAdapter;
import app.view.base.BaseActivity;
import app.view.customComponent.DividerItemDecoration;
import app.view.customComponent.FirstItemSpacingDecoration;
import app.view.customComponent.LastItemSpacingDecoration;
import app.view.dashboardOthers.ActivityDashBoardViewer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import com.tordeno.androidTextView.TextView;
import com.tordeno.font.FontLoader;
import com.quasafen.dialog.BottomMenuDialog;
import com.thefinestartist.finestwebview.FinestWebView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;
import timber.log.Timber;

/**
 * The bound view fields are filled by ChatActivity_ViewBinding when ButterKnife.bind runs in
 * onCreate, so they are null before that call and after unbind.
 */
public class ChatActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    View appBarBtnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.em)
    ErrorMessage em;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.btn_send)
    AppCompatImageButton btnSend;
    @BindView(R.id.iv_avatar)
    AppCompatImageView appBarAvatar;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.rv_list)
    RecyclerView rvMessages;

    private BaseNotificationManager firebaseTracker = new BaseNotificationManager(this);
    /**
     * Holds every subscription made in onStart; onStop only clears it rather than disposing it, so
     * the same container can take new subscriptions on the next onStart.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ChatViewModel viewModel;
    private LinearLayoutManager layoutManager;
    private ChatAdapter messageAdapter;
    /**
     * Read from the "id" extra in onCreate and passed to each view model request and to the
     * dashboard screen.
     */
    private String chatId;

    /**
     * Stores the chat id under the "id" key that onCreate reads back; NO_HISTORY keeps the
     * activity off the back stack once the user leaves it, and NEW_TASK lets it be started as a
     * new task.
     */
    public static void start(Activity activity, String id) {
        Intent i = new Intent(activity, ChatActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("id", id);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // The avatar shows this drawable until handleResource loads the user's thumbnail into it.
        appBarAvatar.setImageDrawable(DialogUtil.createSwipeRefresh(this));
        // The loading view stays until handleResource receives a state that is not initializing.
        em.showLoading();

        // The adapter has to exist before setupRecyclerView, which attaches it to the list.
        setupAdapter();
        setupRecyclerView();
        viewModel = ViewModelProviders.of(this, ChatSubcomponentImpl.builder()
                .appComponent(AppComponentHolder.peekInstance().getComponent()).build().viewModelFactory())
                .get(ChatViewModel.class);

        chatId = getIntent().getStringExtra("id");
        ArmangarApplication.setCurrentScreen("ChatActivity");
        ArmangarApplication.setActiveChatId(chatId);

        // Loading is requested once per creation; onStart only subscribes to the state stream, so
        // a stop and restart does not request the chat again.
        viewModel.loadChat(chatId);
        SyncAdapter.triggerSync(getApplicationContext());
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // stackFromEnd lays items out from the bottom, so a list shorter than the screen sits
        // against the bottom edge.
        layoutManager.setStackFromEnd(true);
        rvMessages.setLayoutManager(layoutManager);
        rvMessages.setHasFixedSize(false);
        // With no item animator, lists replaced by setItems appear without change animations.
        rvMessages.setItemAnimator(null);

        rvMessages.setAdapter(messageAdapter);
        rvMessages.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        rvMessages.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
        rvMessages.addItemDecoration(new DividerItemDecoration(DialogUtil.dp4));
    }

    private void setupAdapter() {
        messageAdapter = new ChatAdapter(getLayoutInflater());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop drops the notification manager, and a restarted screen renders states that use it.
        firebaseTracker = new BaseNotificationManager(this);
        // Set again because onStop resets both values to null, and onCreate does not run on a
        // restart.
        ArmangarApplication.setCurrentScreen("ChatActivity");
        ArmangarApplication.setActiveChatId(chatId);
        observeUiEvents();
        observeScrollPosition();

        // Every state from messagesObservable goes to handleResource;
        // AndroidSchedulers.mainThread() is given to the chain because handleResource updates
        // views.
        disposables.add(viewModel.messagesObservable()
                .a(AndroidSchedulers.mainThread())
                .c(mviViewState -> {
                    handleResource(mviViewState);
                }));

    }

    /**
     * Applies one view state in a fixed order: an initialization error returns early and leaves
     * the error view shown, while a later error only raises a dialog and the loaders, input and
     * data are still applied.
     */
    private void handleResource(MviViewState<ChatModel> mviViewState) {
        if (mviViewState.isInitializing()) {
            em.showLoading();
        }

        // NetworkException is tested before the general branch, so it gets the network message
        // instead of its full message text.
        if (mviViewState.getInitializeError() instanceof NetworkException) {
            em.showNetworkError();
            return;
        } else if (mviViewState.getInitializeError() != null) {
            em.showError(mviViewState.getInitializeError().getFullMessage());
            return;
        }

        // Unlike the initialization errors these branches do not return, so the rest of the state
        // is still rendered under the dialog.
        if (mviViewState.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(this);
        } else if (mviViewState.getError() != null) {
            DialogUtil.showErrorDialog(this, mviViewState.getError().getFullMessage());
        }

        // These loader flags are what hasLoader reports, which the scroll pipelines check so they
        // do not request a page while one is showing.
        messageAdapter.setShowTopLoader(mviViewState.isLoadingPrevPage());
        messageAdapter.setShowBottomLoader(mviViewState.isLoadingNextPage());

        // The input is cleared only when the state marks the message as sent.
        if (mviViewState.isSentMessage()) {
            etMessage.setText("");
        }

        if (mviViewState.getData() != null) {
            if (mviViewState.getData().getUser() != null) {
                ImageLoader.with(this)
                        .load(mviViewState.getData().getUser().getImageThumbnailUrl())
                        .apply(MyAppGlideModule.thumbnailOptions())
                        .into(appBarAvatar);
                tvTitle.setText(mviViewState.getData().getUser().getName());
                // Cancels the notification that NotificationRegistry.find returns for the
                // "MESSAGE" type and this user's id, using the tracker created in onStart.
                firebaseTracker.cancel2(NotificationRegistry
                        .find("MESSAGE", mviViewState.getData().getUser().getId()));
            }
            // The whole item list is replaced each time, then the list jumps to its last position.
            messageAdapter.setItems(mviViewState.getData().getMessages());
            scrollToBottom();
        }

        // Skipped while initializing, so the loading view shown by the first check stays visible.
        if (!mviViewState.isInitializing())
            em.hide();
    }

    private void scrollToBottom() {
        // Targets the last adapter position; for example 30 items scroll to position 29.
        rvMessages.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * Builds two similar pipelines: one requests older messages when the first item is fully
     * visible while scrolling up, the other requests newer ones when the last item is fully
     * visible while scrolling down.
     */
    private void observeScrollPosition() {
        Observable<Integer> flFirstCompletelyVisibleItemOb = com.b.a.b.b.a.e.b(rvMessages)
                .a(integer -> integer == 0);

        Observable<com.b.a.b.b.a.b_2> scrollUpOb = com.b.a.b.b.a.e.a(rvMessages)
                .a(scrollEvent -> scrollEvent.c() < 0);

        // combineLatest re-evaluates on each emission from either source and yields true only when
        // the latest integer is 0 and the latest event's c() is negative.
        Observable<Boolean> atTopScrollingUpOb =
                Observable.combineLatest(flFirstCompletelyVisibleItemOb,
                        scrollUpOb,
                        (scrollState, scrolledEvent) ->
                                scrollState == 0 && (scrolledEvent.c() < 0)
                );

        // After the true check, a request is dropped when the adapter has no items, when a loader
        // row is already shown, or when position 0 is not fully visible; throttleFirst then lets
        // at most one request through in each 1000 ms window.
        disposables.add(atTopScrollingUpOb.filter(aBoolean -> aBoolean)
                .filter(aBoolean -> {
                    return org.apache.commons.collections4.CollectionUtils
                            .isNotEmpty(messageAdapter.getItems());
                })// verify theres no loading in process
                .filter(aBoolean -> !messageAdapter.hasLoader())
                .filter(aBoolean -> layoutManager.findFirstCompletelyVisibleItemPosition() == 0)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(aBoolean -> {
                    // Older messages are requested relative to the id of the first item currently
                    // in the adapter.
                    viewModel.searchMessages(chatId, messageAdapter.getFirstItemId());
                }));


        Observable<Integer> flLastItemEmptyOb = com.b.a.b.b.a.e.b(rvMessages)
                .a(integer -> integer == 0);

        Observable<com.b.a.b.b.a.b_2> scrollDownOb = com.b.a.b.b.a.e.a(rvMessages)
                .a(scrollEvent -> scrollEvent.c() > 0);

        // Same combination as above, but true only when the latest event's c() is positive.
        Observable<Boolean> atTopScrollingDownOb =
                Observable.combineLatest(flLastItemEmptyOb,
                        scrollDownOb,
                        (scrollState, scrolledEvent) ->
                                scrollState == 0
                                        && (scrolledEvent.c() > 0)
                );


        // The position filter compares with the last index, so with 40 items a request passes only
        // when position 39 is fully visible, and then at most once per 1000 ms.
        disposables.add(atTopScrollingDownOb.filter(aBoolean -> aBoolean)
                .filter(aBoolean -> {
                    return org.apache.commons.collections4.CollectionUtils
                            .isNotEmpty(messageAdapter.getItems());
                })// verify theres no loading in process
                .filter(aBoolean -> !messageAdapter.hasLoader())
                .filter(aBoolean -> layoutManager.findLastCompletelyVisibleItemPosition() == (messageAdapter.getItemCount() - 1))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(aBoolean -> {
                    // Newer messages are requested relative to the id of the last item in the
                    // adapter.
                    viewModel.loadNewerMessages(chatId, messageAdapter.getLastItemId());
                }));

    }

    /**
     * Called from onStart, so each start adds fresh click subscriptions after onStop cleared the
     * previous ones.
     */
    private void observeUiEvents() {
        disposables.add(messageAdapter
                .getMessageClicks()
                .d(2000, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .c(message -> {
                    showMessageMenu(message);
                }));


        // A clicked link is routed by its type code in handleNotification.
        disposables.add(messageAdapter
                .getLinkClicks()
                .d(2000, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .c(this::handleNotification));

        // Each send click is mapped to the trimmed field text, for example "  hi " becomes "hi",
        // and isNotEmpty is the test given to the chain before sendMessage, so whitespace-only
        // input becomes "" and fails it.
        disposables.add(com.b.a.c.a_2.a(btnSend)
                .d(2000, TimeUnit.MILLISECONDS)
                .map(ChatActivity.this::getTrimmedInput)
                .a(ChatActivity::isNotEmpty)
                .c(ChatActivity.this::sendMessage));

        // Tapping the avatar opens the dashboard for the current chat id.
        disposables.add(com.b.a.c.a_2.a(appBarAvatar)
                .d(2000, TimeUnit.MILLISECONDS)
                .c(ChatActivity.this::openDashboard));

        // Back clicks pass through DelayTransformer.DELAY_TRANSFORMER before the screen closes.
        disposables.add(com.b.a.c.a_2.a(appBarBtnBack)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(ChatActivity.this::closeScreen));

    }

    private void handleNotification(Link item) {
        // link type codes: 1 and 8 open in the web view, 2 is an e-mail, 4 a phone number
        switch (item.getType().getValue()) {
            case 1:
            case 8:
                openWebPage(item.getText());
                break;
            case 2:
                AppUtils.sendEmail(this, item.getText(), "");
                break;
            case 4:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The text is used as the number as is, for example "5551234" becomes the URI
                // "tel:5551234".
                intent.setData(Uri.parse("tel:" + item.getText()));
                startActivity(intent);
                break;
        }
    }

    /**
     * The click value is ignored; the text is read from etMessage itself, so it reflects the field
     * at the moment of the click.
     */
    private String getTrimmedInput(Object on) {
        return StringHelper.toStringOrEmpty(etMessage.getText()).trim();
    }

    private static boolean isNotEmpty(String text) {
        return !text.isEmpty();
    }

    private void sendMessage(String s) {
        viewModel.sendMessage(s);
    }

    private void openDashboard(Object o) {
        ActivityDashBoardViewer.start(this, chatId);
    }

    private void closeScreen(Object o) {
        // Finishes the activity, letting any return transition run first.
        supportFinishAfterTransition();
    }

    private void showMessageMenu(Message message) {
        BottomMenuDialog menuDialog = new BottomMenuDialog();
        menuDialog.setTitleTypeface(FontLoader.getTitleTypeface(this));
        menuDialog.setViewType(1);
        menuDialog.setMenuRes(R.menu.menu_message_clicked);
        menuDialog.setItemTypeface(FontLoader.getContentTypeface(this));
        // The listener captures the clicked message so the chosen menu item can act on it.
        menuDialog.setOnItemClickListener(v -> ChatActivity.this.onMenuItemSelected(message, v));
        menuDialog.show(getSupportFragmentManager(), "tag");
    }

    private void onMenuItemSelected(Message message, View v) {
        // Only the copy item is handled; any other menu id is ignored.
        switch (v.getId()) {
            case R.id.copy:
                AppUtils.copyToClipboard(this, message);
                break;
        }
    }

    @Override
    protected void onStop() {
        // Subscriptions are cleared before firebaseTracker is set to null, so handleResource
        // cannot use the tracker after this point.
        disposables.clear();
        firebaseTracker = null;
        // Resets the app-wide values set in onCreate and onStart, so no chat counts as active
        // while the screen is stopped.
        ArmangarApplication.setActiveChatId(null);
        ArmangarApplication.setCurrentScreen(null);
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, which the check skips;
        // otherwise the message at the top visible position is saved as the last one seen.
        int lastPosition = layoutManager.findFirstVisibleItemPosition();
        if (lastPosition >= 0) {
            Message message = messageAdapter.getItem(lastPosition);
            // getItem can return null for a position, and then nothing is saved.
            if (message != null)
                viewModel.setLastSeenMessage(message.getId());
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticUtil.logScreenView(this, "ChatActivity");
        // Focus and a visible cursor are restored on every resume and removed again in onPause.
        etMessage.requestFocus();
        etMessage.setCursorVisible(true);
    }

    private void openWebPage(String s) {
        String url = s;
        if (!url.startsWith("http")) url = "http://" + url;
        // The web view is built from the application context with JavaScript enabled and opens at
        // the adjusted URL.
        new FinestWebView.Builder(getApplicationContext())
                .statusBarColorRes(R.color.colorPrimaryDark)
                .titleDefault(url)
                .webViewJavaScriptEnabled(true)
                .toolbarScrollFlags(5)
                .dividerColorRes(R.color.colorPrimaryDark)
                .gradientDivider(true)
                .dividerHeight(AppUtils.dipToPixels(3))
                .toolbarColorRes(R.color.colorPrimary)
                .titleColor(Color.WHITE)
                .iconDefaultColor(Color.WHITE)
                .iconDisabledColor(0xFFBDBDBD)
                .iconPressedColor(0xFFEEEEEE)
                .progressBarHeight(AppUtils.dipToPixels(3))
                .progressBarColorRes(R.color.colorAccent)
                .backPressToClose(true)
                .setCustomAnimations(
                        R.anim.activity_open_enter,
                        R.anim.activity_open_exit,
                        R.anim.activity_close_enter,
                        R.anim.activity_close_exit
                )
                .menuDropShadowColorRes(R.color.colorPrimaryDark)
                .menuDropShadowSizeRes(R.dimen.menu_shadow_size)
                .menuTextGravity(5)
                .menuColor(0xFFF5F5F5)
                .showMenuFind(true)
                .stringResFind(R.string.find_)
                .showMenuOpenWith(true)
                .stringResOpenWith(R.string.openWith)
                .showSwipeRefreshLayout(false)
                .showMenuShareVia(true)
                .stringResShareVia(R.string.shareUrlVia)
                .stringResCopyLink(R.string.copyUrl)
                .stringResRefresh(R.string.refreshPage)
                .show(url);
    }

    @Override
    protected void onPause() {
        // A failure while clearing focus is only passed to Timber.e, so super.onPause still runs.
        try {
            etMessage.clearFocus();
            etMessage.setCursorVisible(false);
        } catch (Exception e) {
            Timber.e(e);
        }
        super.onPause();
    }

}
