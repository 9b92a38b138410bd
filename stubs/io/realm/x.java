// Stand-in: io.realm.x is Realm's RealmObject under its obfuscated name.
package io.realm;

public abstract class x extends RealmObject implements w {
}
