// Stand-in server: job ads, favourites, applications, recruitment settings and résumé templates.
package server;

final class JobHandlers {

    private JobHandlers() {
    }

    static void register(StandInServer server) {
    }
}
