/*
 * Keeps the messages of one conversation in a sorted map and emits a full MviViewState<ChatModel>
 * snapshot through messagesSubject after each change. The first loadMessages call combines partner
 * info with a message list and stores the partner as currentUser. Paging, search, sending and four
 * socket streams all merge into that same map, and each emitted list is a fresh copy of it. A
 * second map indexes message keys by receiver id so that read receipts can find them. sendMessage
 * and setUnreadCount rely on currentUser, so a successful initial load has to come first;
 * onCleared drops every subscription.
 */
package app.view.chat;

import androidx.lifecycle.ViewModel;

import app.application.service.SyncAdapter;
import app.garvoVio.UserApiClient;
import app.garvoVio.ChatRepository;
import app.garvoVio.ChatUserStateStore;
import app.garvoVio.model.ChatModel;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.ReadMessageObject;
import app.garvoVio.model.ReceivedMessageObject;
import app.garvoVio.model.entityObject.DashBoard;
import app.garvoVio.model.entityObject.Message;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.mvi.MviViewState;
import app.chat.ChatSocketClient;
import app.chat.SocketCommand;
import app.exception.ErrorMapper;
import app.util.NumberUtils;
import app.util.UserSession;

import io.reactivex.g_2;
import io.reactivex.j;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.collections4.CollectionUtils;
import timber.log.Timber;

public class ChatViewModel extends ViewModel {

    /**
     * Collaborators passed in by the factory; the socket client both feeds the four streams
     * subscribed in the constructor and takes outgoing commands.
     */
    private final UserApiClient apiClient;
    private final ChatRepository chatRepository;
    private final ChatUserStateStore chatUserStateStore;
    private final ChatSocketClient chatSocketClient;

    /**
     * Every state change is pushed here. Data snapshots copy messagesByTime.values() into a new
     * list, so the list is in ascending key order and later map changes don't alter an emitted
     * list.
     */
    private final io.reactivex.i.b_2<MviViewState<ChatModel>> messagesSubject = io.reactivex.i.b_2.b();
    /**
     * Collects every subscription made in this class so onCleared can drop them together.
     */
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    /**
     * Stays true until a load succeeds, so loadMessages keeps going to the network after a failed
     * or unfinished first load.
     */
    private boolean firstLoad = true;
    /**
     * Messages keyed as addMessage computes them: a server id for delivered messages, a command id
     * for pending ones. TreeMap keeps the keys sorted, which orders every snapshot and lets
     * sendMessage read the highest key from lastEntry.
     */
    private final TreeMap<Long,Message> messagesByTime = new TreeMap<>();
    /**
     * Maps a receiver id to the keys of the messages sent to that user, and applyReadStatus walks
     * the set of the user who read them. Keys are only ever added, so after applyMessageUpdate re-keys a message, its old key
     * stays here and finds nothing in messagesByTime.
     */
    private final HashMap<String,Set<Long>> messageIdsByKey = new HashMap<>();
    /**
     * Signed-in user read from UserSession once at construction; used as the sender of every
     * outgoing message.
     */
    private final User guestUser;
    /**
     * Conversation partner from the last successful initial load and null before it; it is the
     * receiver in sendMessage, and setUnreadCount uses its id.
     */
    private User currentUser;

    public ChatViewModel(UserApiClient apiClient, ChatRepository chatRepository,
                         ChatUserStateStore chatUserStateStore, ChatSocketClient chatSocketClient) {
        this.apiClient = apiClient;
        this.chatRepository = chatRepository;
        this.chatUserStateStore = chatUserStateStore;
        this.chatSocketClient = chatSocketClient;
        guestUser = UserSession.getUser();

        // An incoming message first passes through onMessageSent, which stores and emits it. The
        // subscriber then marks that sender's messages read.
        disposables.a(this.chatSocketClient.incomingMessageStream()
                .map(this::onMessageSent)
                .b(io.reactivex.h.a_2.b())
                .c(this::saveEntityMessage)
        );
        // Sent receipts re-key pending messages under their server id.
        disposables.a(this.chatSocketClient.sentReceiptStream()
                .b(io.reactivex.h.a_2.b())
                .c(this::applyMessageUpdate));
        // Read receipts mark every message indexed under the reader's id as read.
        disposables.a(this.chatSocketClient.readReceiptStream()
                .b(io.reactivex.h.a_2.b())
                .c(this::applyReadStatus));
        // Any status event leads to a sync request; the value itself is not used.
        disposables.a(this.chatSocketClient.statusStream()
                .b(io.reactivex.h.a_2.b())
                .c(this::onRefreshTrigger));
    }

    /**
     * Runs after onMessageSent has stored the message, so the map is already updated when the
     * sender's messages are marked read.
     */
    private void saveEntityMessage(Message msg) {
        persistChat(msg.getSender().getId());
    }
    private void onRefreshTrigger(Integer reason) {
        notifyServiceUpdate();
    }


    j<MviViewState<ChatModel>> messagesObservable() {
        return messagesSubject
                .b(1)
                .c(0)
                .g();
    }

    /**
     * Goes to the network when there is no partner yet, the map is empty, or no load has
     * succeeded. Otherwise it re-emits the cached partner and messages without a request. For
     * example, after one successful load that returned 5 messages, later calls only replay the
     * snapshot.
     */
    void loadMessages(String userId) {
        if (currentUser == null || messagesByTime.size() == 0 || firstLoad) {

            // Partner info; its user becomes currentUser on success.
            final g_2<DataGatherState<DashBoard>> callInfo = apiClient.getCallInfo(userId);
            final g_2<DataGatherState<List<Message>>> messages = chatRepository.fetchUserConversations(userId, null)
                    .a(result -> {
                        // A failed result or one holding more than 20 messages is passed on as it is
                        if (result.isError() || CollectionUtils.size(result.getData()) > 20) {
                            return g_2.a(result);
                        }
                        // With 0 to 20 messages, the first result is dropped and the list comes
                        // from fetchConversations with no keyword instead. For example, 12
                        // messages lead to a second request, and 25 messages do not.
                        return chatRepository.fetchConversations(userId, null);
                    });


            // mergeResults pairs the info result with the message result. handleLoadResult then
            // receives the loading, error and success states, and the subscription is kept in
            // disposables.
            disposables.a(g_2.a(callInfo, messages, ChatViewModel::mergeResults)
                    .c()
                    .d(DataGatherState.loading())
                    .c(DataGatherState.error(ErrorMapper.getDefaultError()))
                    .b(io.reactivex.h.a_2.b())
                    .c(result -> handleLoadResult(userId, result)));
        } else {
            // Restore previous state
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .data(ChatModel.builder()
                            .user(currentUser)
                            .messages(new ArrayList<>(messagesByTime.values()))
                            .build())
                    .build());
        }
    }

    /**
     * The info error wins, so when both requests fail only the info error is reported. On success,
     * the user comes from the dashboard and the message list is used as returned. The raw return
     * type lets the result be read as DataGatherState<ChatModel> in handleLoadResult.
     */
    private static DataGatherState mergeResults(DataGatherState<DashBoard> infoResult, DataGatherState<List<Message>> messagesResult) {
        if (infoResult.isError()) {
            return DataGatherState.error(infoResult.getError());
        }
        if (messagesResult.isError()) {
            return DataGatherState.error(messagesResult.getError());
        }

        return DataGatherState.success(ChatModel.builder()
                .user(infoResult.getData().getUser())
                .messages(messagesResult.getData())
                .build());
    }

    /**
     * partnerId is the userId that was passed to loadMessages.
     */
    private void handleLoadResult(String partnerId, DataGatherState<ChatModel> result) {
        // Start Loading
        if (result.isLoading()) {
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .initializing(true)
                    .build());

            // Error
        } else if (result.isError()) {
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .initializeError(result.getError())
                    .build());

            // Load Results
        } else {
            // Cleared only here on success, so a failed load lets the next loadMessages call retry
            // over the network.
            firstLoad = false;

            // Messages are merged into the existing map; a message whose key is already present
            // replaces the stored one instead of appearing twice.
            for (Message msg : result.getData().getMessages()) {
                addMessage(msg);
            }

            currentUser = result.getData().getUser();
            // Opening a conversation marks the partner's messages read, both on the socket and in
            // local storage.
            persistChat(partnerId);
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                            .data(ChatModel.builder()
                                    .user(currentUser)
                                    .messages(new ArrayList<>(messagesByTime.values()))
                                    .build())
                            .build());

        }
    }

    /**
     * The same key goes into the map and into the receiver's index, so a read receipt for that
     * receiver reaches this message. A later message with an equal key overwrites the earlier one.
     */
    private void addMessage(Message message) {
        final long commandId = NumberUtils.defaultIfNullOrZero(message.getMessageId(), message.getCommandId()).longValue();
        messagesByTime.put(commandId, message);
        indexMessageId(message.getReceiver().getId(), commandId);

    }

    /**
     * The set is created on first use for a user. Putting the existing set back stores the same
     * object again, and a key that is already indexed is absorbed by the HashSet.
     */
    private void indexMessageId(String userId, long commandId) {
        Set<Long> messageIds = messageIdsByKey.get(userId);
        if (messageIds == null) {
            messageIds = new HashSet<>();
        }
        messageIds.add(commandId);
        messageIdsByKey.put(userId, messageIds);
    }

    /**
     * Opens the conversation with this user; the screen's name for loadMessages.
     */
    void loadChat(String userId) {
        loadMessages(userId);
    }

    /**
     * Loads the messages after the given one; the screen's name for loadMessagesPage.
     */
    void loadNewerMessages(String userId, String lastMessageId) {
        loadMessagesPage(userId, lastMessageId);
    }

    /**
     * nextStart is the paging cursor for fetchUserConversations; handleNewMessages reports an
     * empty page as the end.
     */
    void loadMessagesPage(String userId, String nextStart) {

        disposables.a(chatRepository.fetchUserConversations(userId, nextStart)
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(ErrorMapper.getDefaultError()))
                .b(io.reactivex.h.a_2.b())
                .c(this::handleNewMessages));
    }

    /**
     * A non-empty page is merged, and the whole map is emitted rather than just the page; an empty
     * page sets lastReached instead.
     */
    private void handleNewMessages(DataGatherState<List<Message>> result) {
        // Start Loading
        if (result.isLoading()) {
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .loadingNextPage(true)
                    .build());

            // Error
        } else if (result.isError()) {
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .error(result.getError())
                    .build());

            // End of Data
        } else if (CollectionUtils.isEmpty(result.getData())) {
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .lastReached(true)
                    .build());

            // Load Results
        } else {
            for (Message msg : result.getData()) {
                addMessage(msg);
            }

            // Send Result
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                            .data(ChatModel.builder()
                            .messages(new ArrayList<>(messagesByTime.values()))
                            .build())
                    .build());

        }
    }

    /**
     * The keyword goes to fetchConversations. Progress and the end are reported through the
     * previous-page flags (loadingPrevPage, firstReached), not through any search-specific state.
     */
    void searchMessages(String userId, String keyword) {
        disposables.a(chatRepository.fetchConversations(userId, keyword)
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(ErrorMapper.getDefaultError()))
                .b(io.reactivex.h.a_2.b())
                .c(this::handleSearchResult));
    }

    private void handleSearchResult(DataGatherState<List<Message>> result) {
        // Start Loading
        if (result.isLoading()) {
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .loadingPrevPage(true)
                    .build());

            // Error
        } else if (result.isError()) {
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .error(result.getError())
                    .build());

            // End of Data
        } else if (CollectionUtils.isEmpty(result.getData())) {
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .firstReached(true)
                    .build());

            // Load Results
        } else {
            // Found messages join the same map as the loaded ones, so the emitted list is the
            // whole cached conversation, not only the matches.
            for (Message msg : result.getData()) {
                addMessage(msg);
            }

            // Send Result
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .data(ChatModel.builder()
                            .messages(new ArrayList<>(messagesByTime.values()))
                            .build())
                    .build());

        }
    }

    /**
     * Drops every socket and request subscription so no handler keeps running against this view
     * model afterwards.
     */
    @Override
    protected void onCleared() {
        disposables.c();
        super.onCleared();
    }

    /**
     * Runs inside the incoming stream's map step: it stores the message and emits a snapshot with
     * lastReached set, then returns the message unchanged for saveEntityMessage.
     */
    private Message onMessageSent(Message msg) {
        addMessage(msg);
        messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                        .data(ChatModel.builder()
                                .messages(new ArrayList<>(messagesByTime.values()))
                                .build())
                        .lastReached(true)
                        .build());
        return msg;
    }

    /**
     * The receipt's command id is the key the pending message was stored under. The entry is
     * removed, updated with the receipt's date, server id and status, and re-added through
     * addMessage so its key is computed again from the new id. A receipt for an unknown key does
     * nothing.
     */
    private void applyMessageUpdate(ReceivedMessageObject result) {
        Message msg = messagesByTime.get(result.getCommandId());
        if (msg != null) {
            messagesByTime.remove(result.getCommandId());
            msg.setSendDate(result.getReceivedDateTime());
            msg.setMessageId(result.getServerMessageId());
            msg.setMessageStatus(65536);
            addMessage(msg);
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .data(ChatModel.builder()
                            .messages(new ArrayList<>(messagesByTime.values()))
                            .build())
                    .build());
        }
    }

    /**
     * Only a reader with an index entry leads to a snapshot. Each indexed key that still finds a
     * message gets the read status and the receipt's time.
     */
    private void applyReadStatus(ReadMessageObject result) {
        Set<Long> messageIds = messageIdsByKey.get(result.getUserId());
        if (messageIds != null) {
            for (Long id : messageIds) {
                Message msg = messagesByTime.get(id);
                if (msg != null) {
                    msg.setMessageStatus(16777216);
                    msg.setReadDate(result.getMyDateTime());

                    // This puts back the same object under the same key, so the map's contents
                    // stay as they were.
                    messagesByTime.put(id, msg);
                }
            }
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .data(ChatModel.builder()
                            .messages(new ArrayList<>(messagesByTime.values()))
                            .build())
                    .build());
        }
    }

    /**
     * Sends a read command for the partner over the socket, then marks the stored messages from
     * that partner as read through ChatRepository's static method.
     */
    private void persistChat(String partnerId) {
        chatSocketClient.send2(SocketCommand.createReadCommand(partnerId));
        ChatRepository.markMessagesFromSenderRead(partnerId);
    }

    private void notifyServiceUpdate() {
        SyncAdapter.triggerSync(com.thefinestartist.b.a.a_2.a());
    }

    /**
     * Uses currentUser's id, so it only works after a successful initial load.
     */
    void setUnreadCount(Integer unreadCount) {
        chatUserStateStore.saveUserChatState(currentUser.getId(), unreadCount);
    }

    /**
     * Stores the id of the last message seen in this chat; the screen's name for setUnreadCount.
     */
    void setLastSeenMessage(Integer messageId) {
        setUnreadCount(messageId);
    }

    /**
     * Sends the pending message over the socket, saves it, adds it to the map and emits a snapshot
     * flagged sentMessage. Any exception is logged and becomes the default error state; by then
     * the message may already have been sent or saved.
     */
    void sendMessage(String msg) {

        try {
            // The new command id is the current time, or one above the highest key when that is
            // higher. Server ids are ints, so a pending message's key never meets one of theirs.
            final Map.Entry<Long, Message> lastItem = messagesByTime.lastEntry();
            // For example, a highest key of 1700000000500 with a clock of 1700000000000 gives
            // 1700000000501; an empty map gives the clock value.
            long commandId = Math.max((lastItem != null? lastItem.getKey() : 0) + 1, System.currentTimeMillis());

            // The text is trimmed. Since currentUser is the receiver, the partner's id indexes the
            // message for read receipts.
            final Message pendingMsg = Message.create(commandId, guestUser, currentUser, msg.trim());

            // The JSON is tagged "sendmsg"; the sent receipt later uses this command id to find
            // and re-key the message.
            chatSocketClient.send2(pendingMsg.toJson("sendmsg"));
            ChatRepository.saveMessage(pendingMsg);

            addMessage(pendingMsg);
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .sentMessage(true)
                    .data(ChatModel.builder()
                            .messages(new ArrayList<>(messagesByTime.values()))
                            .build())
                    .build());

        } catch (Exception e) {
            Timber.e(e);
            messagesSubject.a(MviViewState.<ChatModel>newBuilder()
                    .error(ErrorMapper.getDefaultError())
                    .build());
        }
    }
}
