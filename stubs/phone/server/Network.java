// Stand-in server: what the network area keeps between members: relations (requests, connections, blocks), endorsements, violation reports and profile visits.
package server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Kept in the Store as an area: Network.of(store). */
public final class Network {

    /** A pending request, a connection or a block between two members; "from" sent the request or made the block. */
    public static final class Link {
        public final String fromId;
        public final String toId;
        /** "pending", "accept" or "block" (the app's raw relation statuses). */
        public String status;
        public String message;
        public final long time = System.currentTimeMillis();

        Link(String fromId, String toId, String status, String message) {
            this.fromId = fromId;
            this.toId = toId;
            this.status = status;
            this.message = message;
        }

        public boolean joins(String a, String b) {
            return fromId.equals(a) && toId.equals(b) || fromId.equals(b) && toId.equals(a);
        }

        public String other(String id) {
            return fromId.equals(id) ? toId : fromId;
        }
    }

    /** A report of a member (supports/violation.json). */
    public static final class Report {
        public final String reporterId;
        public final String userId;
        public final String type;
        public final String description;

        Report(String reporterId, String userId, String type, String description) {
            this.reporterId = reporterId;
            this.userId = userId;
            this.type = type;
            this.description = description;
        }
    }

    /** One look at a profile by another member. */
    public static final class Visit {
        public final String visitorId;
        public final String visitedId;
        public final long time;

        Visit(String visitorId, String visitedId, long time) {
            this.visitorId = visitorId;
            this.visitedId = visitedId;
            this.time = time;
        }
    }

    public final List<Link> links = new ArrayList<>();
    /** Who endorsed each skill entry, by the entry's id. */
    public final Map<Integer, Set<String>> endorsements = new TreeMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Visit> visits = new ArrayList<>();

    public static Network of(Store store) {
        return store.area(Network.class, Network::new);
    }

    /** The link between two members, or null. */
    public Link link(String a, String b) {
        for (Link link : links) {
            if (link.joins(a, b)) {
                return link;
            }
        }
        return null;
    }

    public Link put(String fromId, String toId, String status, String message) {
        links.remove(link(fromId, toId));
        Link link = new Link(fromId, toId, status, message);
        links.add(link);
        return link;
    }

    public void remove(Link link) {
        links.remove(link);
    }

    /** The relation object of users/call.json basic, as the viewer sees the member: {status, byMe}. */
    public JSONObject relation(String viewerId, String memberId) throws Exception {
        Link link = viewerId == null ? null : link(viewerId, memberId);
        if (link == null) {
            return new JSONObject().put("status", "").put("byMe", 0);
        }
        return new JSONObject().put("status", link.status).put("byMe", link.fromId.equals(viewerId) ? 1 : 0);
    }

    /** The ids of the member's connections, oldest first. */
    public List<String> connections(String id) {
        List<String> ids = new ArrayList<>();
        for (Link link : links) {
            if (link.status.equals("accept") && (link.fromId.equals(id) || link.toId.equals(id))) {
                ids.add(link.other(id));
            }
        }
        return ids;
    }

    public boolean connected(String a, String b) {
        Link link = link(a, b);
        return link != null && link.status.equals("accept");
    }

    public Set<String> endorsers(int skillId) {
        return endorsements.computeIfAbsent(skillId, k -> new LinkedHashSet<>());
    }

    public void visit(String visitorId, String visitedId) {
        visits.add(new Visit(visitorId, visitedId, System.currentTimeMillis()));
    }
}
