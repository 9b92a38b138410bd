// Stand-in: io.realm.internal.m is Realm's RealmObjectProxy under its obfuscated name (w_ = realm$injectObjectContext).
package io.realm.internal;

public interface m {
    void w_();
}
