// Stand-in: io.realm.aq is the Realm-generated proxy interface of app.garvoVio.model.entityObject.Gender, app_garvoVio_model_entityObject_GenderRealmProxyInterface, under its obfuscated name.
package io.realm;

public interface aq {
    String realmGet$cod();

    void realmSet$cod(String cod);

    String realmGet$name();

    void realmSet$name(String name);
}
