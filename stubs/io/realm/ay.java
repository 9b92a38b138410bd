// Stand-in: io.realm.ay is the Realm-generated proxy interface of app.garvoVio.model.entityObject.Mobile, app_garvoVio_model_entityObject_MobileRealmProxyInterface, under its obfuscated name.
package io.realm;

import app.garvoVio.model.entityObject.YesNo;

public interface ay {
    String realmGet$number();

    void realmSet$number(String number);

    YesNo realmGet$verified();

    void realmSet$verified(YesNo verified);
}
