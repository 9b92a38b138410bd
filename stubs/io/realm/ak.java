// Stand-in: io.realm.ak is the Realm-generated proxy interface of app.garvoVio.model.entityObject.Country, app_garvoVio_model_entityObject_CountryRealmProxyInterface, under its obfuscated name.
package io.realm;

public interface ak {
    String realmGet$cod();

    void realmSet$cod(String cod);

    String realmGet$name();

    void realmSet$name(String name);
}
