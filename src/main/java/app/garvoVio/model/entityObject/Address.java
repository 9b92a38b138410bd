/*
 * Holds one postal address: country, province and city objects, a free-text description, a map
 * flag, an id and a MapAddress. Every persisted field is read and written through the
 * realmGet$/realmSet$ pairs at the bottom, and the public getters, setters and constructors route
 * through them. Only the match flag bypasses those accessors. fromJson builds an instance from a
 * server object via the Lombok builder, isEmpty checks whether the three region levels are filled,
 * and withMatch yields a copy that differs only in match.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;
import app.util.StringHelper;

import io.realm.ag;
import io.realm.x;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.json.JSONObject;
import org.parceler.Parcel;

@Builder(toBuilder = true)
@EqualsAndHashCode
@ToString
@Parcel
public class Address extends x implements ag {

    int id;
    Country country;
    Province province;
    City city;
    String addressDesc;
    boolean showMap;
    MapAddress mapAddress;

    /**
     * Lombok fills in the rest of the builder; these are the with-prefixed names some callers use.
     */
    public static class AddressBuilder {
        public AddressBuilder withCountry(Country country) {
            return country(country);
        }

        public AddressBuilder withProvince(Province province) {
            return province(province);
        }

        public AddressBuilder withCity(City city) {
            return city(city);
        }

        public AddressBuilder withAddressDesc(String addressDesc) {
            return addressDesc(addressDesc);
        }
    }

    /**
     * Being transient, this field is left out of Lombok's equals and hashCode and skipped by Java
     * serialization. Address$$Parcelable does not carry it either, so an unparcelled address has
     * match false.
     */
    transient boolean match;

    public void setAddressDesc(String addressDesc) {
        realmSet$addressDesc(addressDesc);
    }

    public void setCity(City city) {
        realmSet$city(city);
    }

    public void setCountry(Country country) {
        realmSet$country(country);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setMapAddress(MapAddress mapAddress) {
        realmSet$mapAddress(mapAddress);
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public void setProvince(Province province) {
        realmSet$province(province);
    }

    public void setShowMap(boolean showMap) {
        realmSet$showMap(showMap);
    }

    /**
     * Called only by withMatch, to copy every persisted field and set match in one step.
     */
    private Address(int id, Country country, Province province, City city, String desc, boolean showMap, MapAddress mapAddress, boolean match) {
        realmSet$id(id);
        realmSet$country(country);
        realmSet$province(province);
        realmSet$city(city);
        realmSet$addressDesc(desc);
        realmSet$showMap(showMap);
        realmSet$mapAddress(mapAddress);
        this.match = match;
    }

    public int getId() {
        return realmGet$id();
    }

    public Country getCountry() {
        return realmGet$country();
    }

    public Province getProvince() {
        return realmGet$province();
    }

    public City getCity() {
        return realmGet$city();
    }

    public String getAddressDesc() {
        return realmGet$addressDesc();
    }

    public boolean isShowMap() {
        return realmGet$showMap();
    }

    public MapAddress getMapAddress() {
        return realmGet$mapAddress();
    }

    /**
     * Returns this same object when the flag is unchanged, so a reference comparison shows whether
     * anything changed. Otherwise it builds a new Address that shares the same Country, Province,
     * City and MapAddress references.
     */
    public Address withMatch(boolean match) {
        if (this.match == match) return this;
        return new Address(realmGet$id(), realmGet$country(), realmGet$province(), realmGet$city(),
                realmGet$addressDesc(), realmGet$showMap(), realmGet$mapAddress(), match);
    }

    public boolean isMatch() {
        return match;
    }

    public Address() {
    }

    /**
     * Leaves match at its default of false.
     */
    public Address(int id, Country country, Province province, City city, String desc, boolean showMap, MapAddress mapAddress) {
        realmSet$id(id);
        realmSet$country(country);
        realmSet$province(province);
        realmSet$city(city);
        realmSet$addressDesc(desc);
        realmSet$showMap(showMap);
        realmSet$mapAddress(mapAddress);
    }

    /**
     * Returns true when any region level is null or has a null or empty cod or name. id,
     * addressDesc, showMap and mapAddress play no part. For example, a country with cod "5" and
     * name "" makes the address empty even if province and city are complete.
     */
    public boolean isEmpty() {
        return realmGet$country() == null || realmGet$province() == null || realmGet$city() == null ||
                realmGet$country().getCod() == null || realmGet$country().getName() == null || realmGet$country().getCod().isEmpty() || realmGet$country().getName().isEmpty() ||
                realmGet$province().getCod() == null || realmGet$province().getCod().isEmpty() || realmGet$province().getName() == null || realmGet$province().getName().isEmpty() ||
                realmGet$city().getCod() == null || realmGet$city().getCod().isEmpty() || realmGet$city().getName() == null || realmGet$city().getName().isEmpty();
    }

    /**
     * Returns null for null input. Each region level is built only when both its numeric id and
     * its name are present, and the id becomes the string cod. So country_id 12 with a non-empty
     * country gives cod "12", while a missing id or empty name sets that level to null. id and
     * showMap are never read from the JSON, so they keep the builder defaults 0 and false.
     */
    public static Address fromJson(JSONObject addressObject) {
        if (addressObject == null) return null;

        AddressBuilder addressBuilder = Address.builder();
        Integer countryId = JsonUtil.optIntegerOrNull(addressObject, "country_id");
        String countryName = JsonUtil.optString(addressObject, "country");
        if (countryId != null && !StringHelper.isNullOrEmpty(countryName)) {
            //noinspection ConstantConditions
            addressBuilder.country(Country.builder()
                    .cod(countryId.toString())
                    .name(countryName)
                    .build());
        } else addressBuilder.country((Country) null);
        Integer provinceId = JsonUtil.optIntegerOrNull(addressObject, "province_id");
        String provinceName = JsonUtil.optString(addressObject, "province");
        if (provinceId != null && !StringHelper.isNullOrEmpty(provinceName)) {
            //noinspection ConstantConditions
            addressBuilder.province(Province.builder()
                    .cod(provinceId.toString())
                    .name(provinceName)
                    .build());
        } else addressBuilder.province((Province) null);
        Integer cityId = JsonUtil.optIntegerOrNull(addressObject, "city_id");
        String cityName = JsonUtil.optString(addressObject, "city");
        if (cityId != null && !StringHelper.isNullOrEmpty(cityName)) {
            //noinspection ConstantConditions
            addressBuilder.city(City.builder()
                    .cod(cityId.toString())
                    .name(cityName)
                    .build());
        } else addressBuilder.city((City) null);
        // addressDesc comes from the "address" key and mapAddress from the nested "map" object.
        addressBuilder.addressDesc(JsonUtil.optString(addressObject, "address"));
        addressBuilder.mapAddress(MapAddress.fromJson(JsonUtil.optJSONObject(addressObject, "map")));
        return addressBuilder.build();
    }

    /**
     * These accessors are the only places that touch the persisted fields directly; the getters,
     * setters and constructors above all go through them.
     */
    @Override
    public String realmGet$addressDesc() {
        return addressDesc;
    }

    @Override
    public City realmGet$city() {
        return city;
    }

    @Override
    public Country realmGet$country() {
        return country;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public MapAddress realmGet$mapAddress() {
        return mapAddress;
    }

    @Override
    public Province realmGet$province() {
        return province;
    }

    @Override
    public boolean realmGet$showMap() {
        return showMap;
    }

    @Override
    public void realmSet$addressDesc(String addressDesc) {
        this.addressDesc = addressDesc;
    }

    @Override
    public void realmSet$city(City city) {
        this.city = city;
    }

    @Override
    public void realmSet$country(Country country) {
        this.country = country;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$mapAddress(MapAddress mapAddress) {
        this.mapAddress = mapAddress;
    }

    @Override
    public void realmSet$province(Province province) {
        this.province = province;
    }

    @Override
    public void realmSet$showMap(boolean showMap) {
        this.showMap = showMap;
    }
}
