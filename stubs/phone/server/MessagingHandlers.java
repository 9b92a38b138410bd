// Stand-in server: conversations and messages (HTTP and WebSocket), notifications, push messages.
package server;

final class MessagingHandlers {

    private MessagingHandlers() {
    }

    static void register(StandInServer server) {
    }
}
