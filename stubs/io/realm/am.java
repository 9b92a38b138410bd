// Stand-in: io.realm.am is the Realm-generated proxy interface of app.garvoVio.model.entityObject.Education, app_garvoVio_model_entityObject_EducationRealmProxyInterface, under its obfuscated name.
package io.realm;

public interface am {
    String realmGet$cod();

    void realmSet$cod(String cod);

    String realmGet$des();

    void realmSet$des(String des);
}
