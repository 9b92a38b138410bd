/*
 * Keeps one shared, in-memory set of maps of countries, provinces and cities fetched through
 * SuggestionService, and answers name searches against them. Each search method first loads its
 * list. When the matching map is non-empty and stale is false, it uses a copy of the cached
 * values; otherwise it fetches, and a store method fills the maps. The loaded state then goes to a
 * static filter that turns a failure into its error message and keeps the entries whose name
 * contains the query. Provinces and cities come from the same city fetch, so loading either one
 * fills both maps.
 */
package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.City;
import app.garvoVio.model.entityObject.Country;
import app.garvoVio.model.entityObject.Province;
import app.util.StringHelper;

import com.tordeno.android.d.g.b_2;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.collections4.CollectionUtils;

public class LocationCache {
    private static LocationCache instance;
    private static final Object lock = new Object();

    private boolean stale = false;
    /**
     * Keyed by country cod. The LinkedHashMap keeps first-insertion order, and a later entry with
     * the same cod replaces the value without moving it.
     */
    private final HashMap<String, Country> countries = new LinkedHashMap<>();
    private final HashMap<String, Province> provinces = new LinkedHashMap<>();
    private final HashMap<String, City> cities = new LinkedHashMap<>();


    private LocationCache(){
    }


    public static LocationCache getInstance() {
        if (instance == null)
            synchronized (lock) {
                if (instance == null)
                    instance = new LocationCache();
            }
        return instance;
    }


    private g_2<DataGatherState<List<Country>>> loadCountries() {
        if (countries.size() != 0 && !stale)  //fast path
            return g_2.a(DataGatherState.success(new ArrayList<>(countries.values())));

        return SuggestionService.fetchCountries()
                .c(this::storeCountries);
    }


    private DataGatherState<List<Country>> storeCountries(DataGatherState<List<Country>> state) {
        if (!state.isFailed()) {
            for (Country country : state.getData())
                countries.put(country.getCod(), country);
            stale = false;
        }
        // The incoming state is passed on unchanged, so a fresh load yields the fetched list in
        // server order rather than the merged map contents.
        return state;
    }


    public g_2<b_2> searchCountries(String query) {
        return loadCountries()
                .a((state) -> filterCountries(query, state));
    }


    private static i_2 filterCountries(String query, DataGatherState<List<Country>> state) {
        if (state.isFailed())
            return g_2.a(b_2.a(state.getError().getFullMessage()));

        if (StringUtils.isBlank(query))
            return g_2.a(b_2.a(query, state.getData()));

        // Copied into a LinkedList because CollectionUtils.filter removes non-matching items in
        // place; the copy leaves the loaded list itself intact.
        List<Country> filtered = new LinkedList<>(state.getData());

        CollectionUtils.filter(filtered, country -> matchesCountry(query, country));

        return g_2.a(b_2.a(query, filtered));
    }


    private static boolean matchesCountry(String query, Country country) {
        return StringHelper.containsText(country.getName(), query);
    }


    private g_2<DataGatherState<List<Province>>> loadProvinces() {
        if (provinces.size() != 0 && !stale)  //fast path
            return g_2.a(DataGatherState.success(new ArrayList<>(provinces.values())));

        return SuggestionService.fetchCities()
                .c(this::storeProvinces);
    }


    private DataGatherState<List<Province>> storeProvinces(DataGatherState<List<City>> state) {
        // Re-wrapped because the failed state is typed for a City list while this method must
        // return a Province one; the maps stay untouched.
        if (state.isFailed()) return DataGatherState.error(state.getError());

        for (City city : state.getData()) {
            cities.put(city.getCod(), city);
            // The province comes from requestCities attaching it to each city, so a province
            // without any parsed city never reaches this map. Two cities that share a province cod
            // leave one entry.
            provinces.put(city.getProvince().getCod(), city.getProvince());
        }
        stale = false;

        // Returns the merged map contents, so provinces cached earlier stay in the result.
        return DataGatherState.success(new ArrayList<>(provinces.values()));
    }


    public g_2<b_2> searchProvinces(String query) {
        return loadProvinces()
                .a((state) -> filterProvinces(query, state));
    }


    private static i_2 filterProvinces(String query, DataGatherState<List<Province>> state) {
        if (state.isFailed())
            return g_2.a(b_2.a(state.getError().getFullMessage()));

        List<Province> filtered = new LinkedList<>(state.getData());

        CollectionUtils.filter(filtered,
                province -> matchesProvince(query, province));

        return g_2.a(b_2.a(query, filtered));
    }


    private static boolean matchesProvince(String query, Province province) {
        return StringHelper.containsText(province.getName(), query);
    }


    private g_2<DataGatherState<List<City>>> loadCities() {
        // Because storeProvinces also fills cities, an earlier province search lets this take the
        // fast path without a second fetch.
        if (cities.size() != 0 && !stale)  //fast path
            return g_2.a(DataGatherState.success(new ArrayList<>(cities.values())));

        return SuggestionService.fetchCities()
                .c(this::storeCities);
    }


    private DataGatherState<List<City>> storeCities(DataGatherState<List<City>> state) {
        if (state.isFailed()) return DataGatherState.error(state.getError());

        for (City city : state.getData()) {
            cities.put(city.getCod(), city);
            provinces.put(city.getProvince().getCod(), city.getProvince());
        }
        stale = false;

        return DataGatherState.success(new ArrayList<>(cities.values()));
    }


    public g_2<b_2> searchCities(Province province, String query) {
        return loadCities()
                .a((state) -> filterCities(query, province, state));
    }


    private static i_2 filterCities(String query, Province province, DataGatherState<List<City>> state) {
        if (state.isFailed())
            return g_2.a(b_2.a(state.getError().getFullMessage()));

        List<City> filtered = new LinkedList<>(state.getData());

        CollectionUtils.filter(filtered,
                city -> matchesCity(query, province, city));

        return g_2.a(b_2.a(query, filtered));
    }


    private static boolean matchesCity(String query, Province province, City city) {
        return StringHelper.containsText(city.getName(), query)
                && city.getProvince().equals(province);
    }

}
