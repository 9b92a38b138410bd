/*
 * Keeps chat messages in the local store up to date and fetches pages of conversation messages
 * from the backend. Each static method gets an io.realm.q from io.realm.q.n() inside
 * try-with-resources, so the instance is closed when the block ends. Any exception is logged with
 * Timber and not rethrown, so callers never learn of a failure. Status changes use the raw codes
 * 16777216 and 65536. updateStatusAsReceivedByServer replaces a message's id with the server id,
 * and id is the field saveMessageIfAbsent checks. The two fetch methods send a blocking Volley
 * POST and turn the reply into a DataGatherState.
 */
package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.ReadMessageObject;
import app.garvoVio.model.ReceivedMessageObject;
import app.garvoVio.model.entityObject.Message;
import app.exception.BaseException;
import app.exception.ErrorResponse;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;

import timber.log.Timber;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;
import io.realm.ab;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRepository {

    /**
     * The lookup and store run in the lambda handed to r.a, which works on the instance it is
     * given as realm, not on r directly. A failure in n(), in a or in the lambda is logged and
     * dropped, so the caller cannot tell that the message was not stored.
     */
    public static void saveMessage(final Message message) {
        try (io.realm.q r = io.realm.q.n()) {
            r.a(realm -> saveMessageIfAbsent(message, realm));
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    /**
     * The duplicate check keys on getId() alone. After updateStatusAsReceivedByServer that field
     * holds the server id, so a message carrying that server id matches the row already updated
     * there.
     */
    private static void saveMessageIfAbsent(Message message, io.realm.q q) {
        Message existingMessage = q.a(Message.class).a().b("id").a("id", message.getId()).b().e();
        // only store messages that are not stored yet
        if (existingMessage == null) {
            q.a(message);
        }
    }

    /**
     * The selection uses receiver.id equal to the read object's user id, plus a second condition
     * on messageStatus against 16777216. It is built before the callback runs, and the callback
     * gets that same ab result.
     */
    public static void markReceiverMessagesSent(final ReadMessageObject readMessageObject) {
        try (io.realm.q r = io.realm.q.n()) {
            ab<Message> messages = r.a(Message.class).a("receiver.id", readMessageObject.getUserId())
                    .b("messageStatus", 16777216)
                    .d();
            // The results are queried outside the callback but changed inside it, so the same r
            // must stay open across both steps, which the try block ensures.
            r.a(realm -> applyReceiverMessageStatus(messages, readMessageObject, realm));
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    /**
     * Every selected message gets status 16777216 and a readDate from q.b over getMyDateTime(),
     * the same value for all of them. The whole list is then passed to q.a with an empty
     * io.realm.h array. An empty selection skips the loop, but q.a still receives the empty list.
     */
    private static void applyReceiverMessageStatus(ab<Message> messages, ReadMessageObject readMessageObject, io.realm.q q) {
        for (Message message : messages) {
            message.setMessageStatus(16777216);
            message.setReadDate(q.b(readMessageObject.getMyDateTime(), new io.realm.h[0]));
        }
        q.a(messages, new io.realm.h[0]);
    }

    /**
     * Matches on commandId rather than id, because the callback below overwrites id and leaves
     * commandId untouched. When no row matches, nothing changes and nothing is logged.
     */
    public static void updateStatusAsReceivedByServer(final ReceivedMessageObject receivedMessage) {
        try (io.realm.q q = io.realm.q.n()) {
            Message message = q.a(Message.class).a("commandId", receivedMessage.getCommandId()).e();
            if (message != null) {
                q.a(realm -> applyServerMessageStatus(receivedMessage, message, realm));
            }
        } catch (Exception exception) {
            Timber.e(exception, "updateChatMessageStatusAsReceivedByServer: ");
        }
    }

    /**
     * The order inside the callback is: sendDate from q.b over getReceivedDateTime(), then id
     * replaced by getServerMessageId(), then status 65536, then the message passed to q.a.
     * Afterwards saveMessageIfAbsent finds this row by the server id, while commandId still finds
     * it here.
     */
    private static void applyServerMessageStatus(ReceivedMessageObject receivedMessage, Message message, io.realm.q q) {
        message.setSendDate(q.b(receivedMessage.getReceivedDateTime(), new io.realm.h[0]));
        message.setId(receivedMessage.getServerMessageId());
        message.setMessageStatus(65536);
        q.a(message);
    }

    /**
     * Nothing is sent in this method; the request lives in the lambda given to g_2.a. Whichever
     * thread invokes that lambda is blocked until the reply or the error arrives.
     */
    public g_2<DataGatherState<List<Message>>> fetchConversations(String userId, String fromId) {
        return g_2.a(() -> requestConversations(userId, fromId));
    }

    private i_2 requestConversations(final String userId, final String fromId) {
        // The future serves as both listener and error listener, so future.get() either returns
        // the body or throws ExecutionException wrapping the Volley error.
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://backend.example/conversations/Conversation.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // user and a limit of 100 are always sent. A null fromId leaves the from_id key
                // out of the form entirely.
                params.put("user", userId);
                params.put("limit", String.valueOf(100));
                if (fromId != null) {
                    params.put("from_id", fromId);
                }
                return params;
            }
        };
        RequestManager.getInstance().add(request);
        String result;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the InterruptedException cleared, so code further
            // up the thread can still see it. The result is the no-argument g_2.a(), not an error
            // state.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            // Any transport or HTTP failure surfaces here and becomes a NetworkException state;
            // the response body is not read.
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            // A body that is not JSON is logged in full and reported as a ServerException.
            Timber.e(e, "response: %s", result);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jsonResult = JsonUtil.getObject(jsonObject, "result");
        // A nonzero result.error leads to a failure. A BaseException parsed from result.errors
        // wins; failing that, a non-empty result.msg becomes a BaseException with that text;
        // otherwise a generic ServerException is used. Example:
        // {"result":{"error":2,"msg":"Denied"}}, where ErrorResponse.parse returns null, yields
        // BaseException("Denied").
        if (JsonUtil.getInt(jsonResult, "error") != 0) {
            BaseException exception = ErrorResponse.parse(JsonUtil.getObject(jsonResult, "errors"));
            if (exception != null) {
                return g_2.a(DataGatherState.error(exception));
            } else {
                String message = JsonUtil.getString(jsonResult, "msg");
                if (!message.isEmpty()) {
                    return g_2.a(DataGatherState.error(new BaseException(message)));
                } else {
                    return g_2.a(DataGatherState.error(ServerException.create()));
                }
            }
        } else {
            // Entries for which Message.fromJson returns null are dropped, so the list can be
            // shorter than the array: 5 entries with one unparsable give 4 messages. A missing
            // conversations array is a success with an empty list, not an error.
            JSONArray conversationsArray = JsonUtil.getArray(jsonResult, "conversations");
            if (conversationsArray != null) {
                int size = conversationsArray.length();
                List<Message> conversations = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    Message conversation = Message.fromJson(JsonUtil.getObjectAt(conversationsArray, i));
                    if (conversation != null) {
                        conversations.add(conversation);
                    }
                }
                return g_2.a(DataGatherState.success(conversations));
            }
            return g_2.a(DataGatherState.success(new ArrayList<>(0)));
        }
    }

    /**
     * Same flow as fetchConversations but against uConversation.json. The only other difference is
     * that no limit parameter is sent.
     */
    public g_2<DataGatherState<List<Message>>> fetchUserConversations(String userId, String fromId) {
        return g_2.a(() -> requestUserConversations(userId, fromId));
    }

    private i_2 requestUserConversations(final String userId, final String fromId) {
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://backend.example/conversations/uConversation.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("user", userId);
                if (fromId != null) {
                    params.put("from_id", fromId);
                }
                return params;
            }
        };
        RequestManager.getInstance().add(request);
        String result;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", result);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jsonResult = JsonUtil.getObject(jsonObject, "result");
        if (JsonUtil.getInt(jsonResult, "error") != 0) {
            BaseException exception = ErrorResponse.parse(JsonUtil.getObject(jsonResult, "errors"));
            if (exception != null) {
                return g_2.a(DataGatherState.error(exception));
            } else {
                String message = JsonUtil.getString(jsonResult, "msg");
                if (!message.isEmpty()) {
                    return g_2.a(DataGatherState.error(new BaseException(message)));
                } else {
                    return g_2.a(DataGatherState.error(ServerException.create()));
                }
            }
        } else {
            JSONArray conversationsArray = JsonUtil.getArray(jsonResult, "conversations");
            if (conversationsArray != null) {
                int size = conversationsArray.length();
                List<Message> conversations = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    Message conversation = Message.fromJson(JsonUtil.getObjectAt(conversationsArray, i));
                    if (conversation != null) {
                        conversations.add(conversation);
                    }
                }
                return g_2.a(DataGatherState.success(conversations));
            }
            return g_2.a(DataGatherState.success(new ArrayList<>(0)));
        }
    }

    /**
     * Unlike markReceiverMessagesSent, the selection on sender.id with its messageStatus condition
     * against 16777216 is made inside the callback, on the instance the callback receives.
     */
    public static void markMessagesFromSenderRead(final String sender) {
        try (io.realm.q q = io.realm.q.n()) {
            q.a(realm -> applySenderMessagesRead(sender, realm));
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    private static void applySenderMessagesRead(String sender, io.realm.q q) {
        ab<Message> messages = q.a(Message.class).a("sender.id", sender)
                .b("messageStatus", 16777216)
                .d();
        // Each selected message gets status 16777216 through its setter. No call on q follows the
        // loop, so these setters are the only writes made.
        for (Message message : messages) {
            message.setMessageStatus(16777216);
        }
    }
}
