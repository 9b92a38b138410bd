// Stand-in: io.realm.aw is the Realm-generated proxy interface of app.garvoVio.model.entityObject.MilitaryService, app_garvoVio_model_entityObject_MilitaryServiceRealmProxyInterface, under its obfuscated name.
package io.realm;

public interface aw {
    String realmGet$cod();

    void realmSet$cod(String cod);
}
