// Stand-in: io.realm.bo is the Realm-generated proxy interface of app.garvoVio.model.sequence.CommandCounter, app_garvoVio_model_sequence_CommandCounterRealmProxyInterface, under its obfuscated name (b = realmGet$key/realmSet$key, c = realmGet$commandId/realmSet$commandId).
package io.realm;

public interface bo {
    Integer b();

    void b(Integer key);

    Integer c();

    void c(Integer commandId);
}
