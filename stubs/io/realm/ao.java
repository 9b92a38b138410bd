// Stand-in: io.realm.ao is the Realm-generated proxy interface of app.garvoVio.model.entityObject.Email, app_garvoVio_model_entityObject_EmailRealmProxyInterface, under its obfuscated name.
package io.realm;

import app.garvoVio.model.entityObject.YesNo;

public interface ao {
    String realmGet$email();

    void realmSet$email(String email);

    YesNo realmGet$verified();

    void realmSet$verified(YesNo verified);
}
