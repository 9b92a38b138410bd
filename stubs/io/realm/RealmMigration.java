// Stand-in: Realm's RealmMigration, run by the stand-in when the stored schema version is older.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
