// Stand-in: io.realm.h is Realm's ImportFlag enum under its obfuscated name.
package io.realm;

public enum h {
    CHECK_SAME_VALUES_BEFORE_SET
}
