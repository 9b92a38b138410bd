// Stand-in server: the main screen and own dashboard besides users/call.json: wizard cards, profile photo, newsletter.
package server;

final class DashboardHandlers {

    private DashboardHandlers() {
    }

    static void register(StandInServer server) {
    }
}
