// Stand-in server: what the invite area keeps: the invitations members sent by email (each mail kept in the Outbox).
package server;

import java.util.ArrayList;
import java.util.List;

/** Kept in the Store as an area: Invitations.of(store). */
public final class Invitations {

    /** One invitation: who sent it, to which address, when. */
    public static final class Invitation {
        public final String fromId;
        public final String email;
        public final long time = System.currentTimeMillis();

        Invitation(String fromId, String email) {
            this.fromId = fromId;
            this.email = email;
        }
    }

    public final List<Invitation> sent = new ArrayList<>();

    public static Invitations of(Store store) {
        return store.area(Invitations.class, Invitations::new);
    }

    /** The addresses the member has invited, in order. */
    public List<String> sentBy(String accountId) {
        List<String> emails = new ArrayList<>();
        for (Invitation invitation : sent) {
            if (invitation.fromId.equals(accountId)) {
                emails.add(invitation.email);
            }
        }
        return emails;
    }
}
