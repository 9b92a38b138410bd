// Stand-in: io.realm.bg is the Realm-generated proxy interface of app.garvoVio.model.entityObject.Skill, app_garvoVio_model_entityObject_SkillRealmProxyInterface, under its obfuscated name.
package io.realm;

public interface bg {
    int realmGet$id();

    void realmSet$id(int id);

    String realmGet$name();

    void realmSet$name(String name);
}
