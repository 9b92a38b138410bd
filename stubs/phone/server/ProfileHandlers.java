// Stand-in server: the profile editors: basic profile and the list sections (get/add/edit/delete) with their suggestions.
package server;

final class ProfileHandlers {

    private ProfileHandlers() {
    }

    static void register(StandInServer server) {
    }
}
