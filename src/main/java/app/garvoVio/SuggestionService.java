/*
 * Fetches suggestion lists for fields, schools, user connections, countries and cities from the
 * server and turns them into search results. Each request method builds a CookieStringRequest
 * whose RequestFuture serves as both the success and the error listener, enqueues it on the shared
 * RequestManager and blocks until the future completes. It then parses the JSON "result" entry
 * into model objects, dropping entries whose fromJson returns null. Network failures become a
 * NetworkException message and unparsable bodies a ServerException message inside DataGatherState.
 * The public search methods wrap these requests, answer an empty query with a fixed prompt item
 * without sending anything, and pass the state to a filter method; the country and city fetches
 * are used by LocationCache.
 */
package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.City;
import app.garvoVio.model.entityObject.Country;
import app.garvoVio.model.entityObject.Field;
import app.garvoVio.model.entityObject.Province;
import app.garvoVio.model.entityObject.School;
import app.garvoVio.model.entityObject.user.User;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.DialogUtil;
import app.util.JsonUtil;
import app.util.ListFilter;
import app.util.StringHelper;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.tordeno.android.d.g.b_2;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public class SuggestionService {

    public static g_2<DataGatherState<List<Field>>> fetchFields() {
        return g_2.a(SuggestionService::requestFields);
    }


    /**
     * future.get blocks the thread this runs on until the response or an error is delivered, so
     * that thread waits for the whole round trip.
     */
    private static i_2 requestFields() {
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, "https://app.example/suggestions/fields.json", future, future);
        RequestManager.getInstance().addToRequestQueue(request);
        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            // Restore the interrupted status of the thread.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            // RequestFuture reports the error-listener failure as an ExecutionException, so any
            // transport or HTTP error ends here as a network error.
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            // The raw body is logged to show what the server sent before a server error is
            // reported.
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        JSONArray result = JsonUtil.optJSONArray(json, "result");
        // For fields, unlike schools and users, a missing result array counts as a server error,
        // not as an empty list.
        if (result == null) return g_2.a(DataGatherState.error(ServerException.buildMessage()));

        int size = result.length();
        final List<Field> data = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            final Field field = Field.fromJson(JsonUtil.getJSONObjectAt(result, i));
            if (field != null)
                data.add(field);
        }

        return g_2.a(DataGatherState.success(data));
    }


    public static io.reactivex.j<b_2> searchFields(String keyword) {
        if (StringHelper.isEmpty(keyword))
            return io.reactivex.j.b(b_2.a("\u062a\u0627\u06cc\u067e \u06a9\u0646\u06cc\u062f"));

        return fetchFields().c()
                .map(state -> filterFields(keyword, state));
    }


    private static b_2 filterFields(String keyword, DataGatherState<List<Field>> state) {
        if (state.isLoading()) return b_2.g();

        if (state.isFailed()) return b_2.a(state.getError().getFullMessage());

        List<Field> data = state.getData();

        boolean containsKeyword = false;
        if (StringHelper.isNotEmpty(keyword)){
            for (Field field : data)
                if (StringHelper.contains(field.getName(), keyword)) {
                    containsKeyword = true;
                    break;
                }

            // offer the typed keyword itself when no field name contains it
            if (!containsKeyword)
                data.add(0, Field.builder().cod(null).name(keyword).build());
        }

        // Filtering runs after the keyword entry may have been inserted at index 0, so whether
        // that entry survives depends on ListFilter's matching.
        List<Field> filtered = (List<Field>) ListFilter.filterByKeywords(data, keyword);
        return b_2.a(keyword, filtered);
    }

    private static g_2<DataGatherState<List<School>>> fetchSchools(String query) {
        return g_2.a(() -> requestSchools(query));
    }


    private static i_2 requestSchools(String query) {
        RequestFuture<String> future = RequestFuture.newFuture();
        // POST parameters are added by overriding getParams, on top of those the base request
        // already supplies.
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://app.example/suggestions/schools.json", future, future){
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = super.getParams();
                // Sends a limit of 100 along with the query, which first passes through
                // StringHelper.toStringOrEmpty.
                params.put("limit", String.valueOf(100));
                params.put("query", StringHelper.toStringOrEmpty(query));
                return params;
            }
        };
        RequestManager.getInstance().addToRequestQueue(request);
        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            // Restore the interrupted status of the thread.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        JSONArray result = JsonUtil.optJSONArray(json, "result");
        // A missing result array is treated as no matches and gives an empty success list.
        if (result == null) return g_2.a(DataGatherState.success(new ArrayList<>(0)));

        int size = result.length();
        final List<School> data = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            final School school = School.fromJson(JsonUtil.getJSONObjectAt(result, i));
            if (school != null)
                data.add(school);
        }

        return g_2.a(DataGatherState.success(data));
    }


    public static g_2<b_2> searchSchools(String query) {
        if (StringHelper.isEmpty(query))
            return g_2.a(b_2.a("\u062a\u0627\u06cc\u067e \u06a9\u0646\u06cc\u062f"));

        return fetchSchools(query)
                .c(state -> filterSchools(query, state));
    }


    private static b_2 filterSchools(String query, DataGatherState<List<School>> state) {
        if (state.isLoading()) return b_2.g();

        if (state.isFailed()) return b_2.a(state.getError().getFullMessage());

        // No local filtering is done: the list comes back as the server sent it, because the query
        // already went out with the request.
        return b_2.a(query, state.getData());
    }


    private static g_2<DataGatherState<List<User>>> fetchUsers(String userId, String query) {
        return g_2.a(() -> requestUsers(userId, query));
    }


    private static i_2 requestUsers(String userId, String query) {
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://app.example/userRelations/connections.json", future, future){
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = super.getParams();
                // The user parameter is sent only for a non-empty userId; otherwise only the query
                // goes out.
                if (StringHelper.isNotEmpty(userId))
                    params.put("user", userId);
                params.put("query", StringHelper.toStringOrEmpty(query));
                return params;
            }
        };
        RequestManager.getInstance().addToRequestQueue(request);
        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            // Restore the interrupted status of the thread.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        // Users sit one level deeper, under result.users, and a missing array gives an empty
        // success list.
        JSONObject result = JsonUtil.optJSONObject(json, "result");
        JSONArray usersArray = JsonUtil.optJSONArray(result, "users");
        if (usersArray == null) return g_2.a(DataGatherState.success(new ArrayList<>(0)));

        int size = usersArray.length();
        final List<User> users = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            final User user = User.fromJson(JsonUtil.getJSONObjectAt(usersArray, i));
            if (user != null)
                users.add(user);
        }

        if (users.size() > 0) {
            // Ordered by name through DialogUtil.collator before filterUsers may put a placeholder
            // in front.
            Collections.sort(users, (user1, user2) -> compareUsersByName(user1, user2));
        }

        return g_2.a(DataGatherState.success(users));
    }

    private static int compareUsersByName(User user1, User user2) {
        return DialogUtil.collator.compare(user1.getName(), user2.getName());
    }

    /**
     * isPublicView is only passed through to filterUsers, where it suppresses the placeholder
     * entry.
     */
    public static g_2<b_2> searchUsers(boolean isPublicView, String userId, String query) {
        if (StringHelper.isEmpty(query))
            return g_2.a(b_2.a("\u062a\u0627\u06cc\u067e \u06a9\u0646\u06cc\u062f"));

        return fetchUsers(userId, query)
                .c(state -> filterUsers(query, isPublicView, state));
    }


    private static b_2 filterUsers(String keyword, boolean isPublicView, DataGatherState<List<User>> state) {
        // Unlike the field and school filters, this one does not special-case a loading state.
        if (state.isFailed()) return b_2.a(state.getError().getFullMessage());

        List<User> data = state.getData();

        boolean containsKeyword = false;
        for (User user : data)
            if (StringHelper.contains(user.getName(), keyword)) {
                containsKeyword = true;
                break;
            }

        // Outside the public view, when no returned name contains the keyword, a User with an
        // empty id and the keyword as its name is put first. For example, names Sara and Reza with
        // the keyword Maryam become Maryam, Sara, Reza.
        if (!isPublicView && !containsKeyword)
            data.add(0, User.builder().withId("").withName(keyword).build());

        // The fetched list itself is returned, including any prepended entry, with no further
        // filtering.
        return b_2.a(keyword, data);
    }


    /**
     * Package-private so that LocationCache can fetch through it and cache the outcome in its
     * maps.
     */
    static g_2<DataGatherState<List<Country>>> fetchCountries() {
        return g_2.a(SuggestionService::requestCountries);
    }


    private static i_2 requestCountries() {
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.GET, "https://app.example/suggestions/countries.json", future, future);
        RequestManager.getInstance().addToRequestQueue(request);
        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            // Restore the interrupted status of the thread.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        JSONArray result = JsonUtil.optJSONArray(json, "result");
        // Here a missing result array is an error, logged with the whole response, so
        // LocationCache leaves its maps unchanged.
        if (result == null) {
            Timber.w("result of response is null: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        int size = result.length();
        // The LinkedList keeps server order; storeCountries then keys these entries by cod.
        final List<Country> data = new LinkedList<>();

        for (int i = 0; i < size; i++) {
            final Country country = Country.fromJson(JsonUtil.getJSONObjectAt(result, i));
            if (country != null)
                data.add(country);
        }

        return g_2.a(DataGatherState.success(data));
    }


    static g_2<DataGatherState<List<City>>> fetchCities() {
        return g_2.a(SuggestionService::requestCities);
    }


    private static i_2 requestCities() {
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://app.example/suggestions/provincesCities.json", future, future){
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = super.getParams();
                // The country parameter is fixed at 1 for every call.
                params.put("country", String.valueOf(1));
                return params;
            }
        };
        RequestManager.getInstance().addToRequestQueue(request);
        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            // Restore the interrupted status of the thread.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        JSONArray result = JsonUtil.optJSONArray(json, "result");
        if (result == null) {
            Timber.w("result of response is null: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        final List<City> data = new LinkedList<>();

        Province province;
        City city;
        JSONArray cities;
        JSONObject current;
        // Each result element is a province object that also holds its cities array, and
        // Province.fromJson reads that same object.
        for (int i = 0, size = result.length(); i < size; i++) {
            current = JsonUtil.getJSONObjectAt(result, i);

            province = Province.fromJson(current);
            if (province == null) continue;

            cities = JsonUtil.optJSONArray(current, "cities");
            // Provinces that fail to parse or have no cities array are skipped, so they never
            // appear in LocationCache's province map.
            if (cities == null) continue;

            for (int j = 0, jSize = cities.length(); j < jSize; j++) {
                city = City.fromJson(JsonUtil.getJSONObjectAt(cities, j));
                if (city == null) continue;
                // LocationCache relies on this link for province keys and for matching cities by
                // province. For example, [{P1, cities [c1, c2]}, {P2 without cities}] yields c1
                // and c2, both linked to P1.
                city.setProvince(province);

                data.add(city);
            }
        }

        return g_2.a(DataGatherState.success(data));
    }

}
