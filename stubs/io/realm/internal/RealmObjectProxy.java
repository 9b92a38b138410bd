// Stand-in: Realm's RealmObjectProxy, the interface of Realm's generated proxies; the stand-in makes no proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
