// Stand-in: io.realm.ag is the Realm-generated proxy interface of app.garvoVio.model.entityObject.Address, app_garvoVio_model_entityObject_AddressRealmProxyInterface, under its obfuscated name.
package io.realm;

import app.garvoVio.model.entityObject.City;
import app.garvoVio.model.entityObject.Country;
import app.garvoVio.model.entityObject.MapAddress;
import app.garvoVio.model.entityObject.Province;

public interface ag {
    String realmGet$addressDesc();

    void realmSet$addressDesc(String addressDesc);

    City realmGet$city();

    void realmSet$city(City city);

    Country realmGet$country();

    void realmSet$country(Country country);

    int realmGet$id();

    void realmSet$id(int id);

    MapAddress realmGet$mapAddress();

    void realmSet$mapAddress(MapAddress mapAddress);

    Province realmGet$province();

    void realmSet$province(Province province);

    boolean realmGet$showMap();

    void realmSet$showMap(boolean showMap);
}
