// Stand-in: Realm's RealmModel, the marker interface of every class Realm stores.
package io.realm;

public interface RealmModel {
}
