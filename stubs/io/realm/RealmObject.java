// Stand-in: Realm's RealmObject, the base class of the stored models; the store keeps the objects themselves.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
