/*
 * Stores a priority for a user id in a ChatMessage row whose text field holds that id, creating
 * the row when none matches.
 */
package app.garvoVio;

import app.view.chat.ChatMessage;

import timber.log.Timber;

public final class ChatUserStateStore {

    public void saveUserChatState(final String userId, final Integer priority) {
        try (io.realm.q r = io.realm.q.n()) {
            r.a(realm -> applyUserChatState(userId, priority, realm));
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    /**
     * Lookup and creation share the text key, so repeated calls with one userId update a single
     * row. A null priority is passed straight to setPriority.
     */
    private static void applyUserChatState(String userId, Integer priority, io.realm.q q) {
        ChatMessage chatMessage = q.a(ChatMessage.class).a("text", userId).e();
        if (chatMessage == null) {
            chatMessage = new ChatMessage();
            chatMessage.setText(userId);
        }
        chatMessage.setPriority(priority);
        q.b(chatMessage, new io.realm.h[0]);
    }
}
