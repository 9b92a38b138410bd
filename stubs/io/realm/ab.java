// Stand-in: io.realm.ab is Realm's RealmResults under its obfuscated name; every query result is an ab.
package io.realm;

import java.util.List;

public class ab<E> extends RealmResults<E> {
    ab(List<E> objects) {
        super(objects);
    }
}
