// Stand-in server: members and the network: relations, blocks, endorsements, violation reports, lists, search, alumni, visits.
package server;

final class NetworkHandlers {

    private NetworkHandlers() {
    }

    static void register(StandInServer server) {
    }
}
