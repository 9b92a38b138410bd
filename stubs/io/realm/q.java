// Stand-in: io.realm.q is Realm's Realm under its obfuscated name; every Realm the stand-in opens is a q (n() = getDefaultInstance).
package io.realm;

public class q extends Realm {
    q(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    public static q n() {
        return (q) getDefaultInstance();
    }
}
