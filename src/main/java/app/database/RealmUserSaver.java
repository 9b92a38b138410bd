/*
 * Saves a User into the default Realm inside one transaction and reports success as a boolean
 * instead of throwing.
 */
package app.database;

import app.garvoVio.model.entityObject.user.User;

import app.logging.Logger;

import io.realm.Realm;

public class RealmUserSaver {

    public static boolean saveUser(final User user) {
        // try-with-resources closes the realm on both paths; any exception, including one from the
        // transaction, is logged and yields false.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realmRaw -> RealmUserSaver.insertUser(user, realmRaw));
            return true;
        } catch (Exception e) {
            Logger.log(e);
            return false;
        }
    }

    private static void insertUser(User user, Realm realm) {
        realm.a(user);
    }
}
