// Stand-in: io.realm.w is Realm's RealmModel under its obfuscated name.
package io.realm;

public interface w extends RealmModel {
}
