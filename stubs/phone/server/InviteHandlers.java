// Stand-in server: invitations: which contacts are members, invitations sent by email.
package server;

final class InviteHandlers {

    private InviteHandlers() {
    }

    static void register(StandInServer server) {
    }
}
