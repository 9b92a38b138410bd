/*
 * Fetches company suggestions from the backend and shapes them for a search field. fetchCompanies
 * sends a blocking Volley POST the moment it is called and wraps the outcome in a DataGatherState.
 * searchCompanies calls it directly, so that call blocks too. It then maps the state through
 * filterCompanies, which may put a placeholder company built from the typed text at the front.
 */
package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Company;
import app.exception.NetworkException;
import app.exception.RetryException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;
import app.util.StringHelper;

import timber.log.Timber;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.tordeno.android.d.g.b_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyRepository {

    /**
     * The reply is a top-level result array, without the result.error envelope the chat fetches
     * read. Failures come only from the transport (NetworkException) or from unparsable JSON
     * (ServerException).
     */
    public static io.reactivex.q<DataGatherState<List<Company>>> fetchCompanies(final String query) {
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://backend.example/suggestions/companies.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("limit", String.valueOf(100));
                // When StringHelper.isNotEmpty rejects the query, the query key is left out and
                // only limit=100 is sent.
                if (StringHelper.isNotEmpty(query)) {
                    params.put("query", query);
                }
                return params;
            }
        };
        RequestManager.getInstance().add(request);
        String result;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return io.reactivex.q.a();
        } catch (ExecutionException e) {
            return io.reactivex.q.a(DataGatherState.error(NetworkException.create()));
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            Timber.e(e, "response is invalid JSON= '%s'", result);
            return io.reactivex.q.a(DataGatherState.error(ServerException.create()));
        }
        JSONArray areasArray = JsonUtil.getArray(jsonObject, "result");
        if (areasArray != null) {
            int size = areasArray.length();
            // The HashSet drops entries that Company's equals and hashCode treat as the same. Its
            // iteration order is not the server's, so the order of the returned list is
            // unspecified.
            Set<Company> companies = new HashSet<>(size);
            for (int i = 0; i < size; i++) {
                Company company = Company.fromJson(JsonUtil.getObjectAt(areasArray, i));
                if (company != null) {
                    companies.add(company);
                }
            }
            return io.reactivex.q.a(DataGatherState.success(new ArrayList<>(companies)));
        } else {
            return io.reactivex.q.a(DataGatherState.success(new ArrayList<>(0)));
        }
    }

    public static io.reactivex.j<b_2> searchCompanies(String query) {
        // An empty query returns a single b_2 built from a fixed text literal, without any
        // request.
        if (StringHelper.isEmpty(query)) {
            return io.reactivex.j.b(b_2.a("تایپ کنید"));
        } else {
            // fetchCompanies runs right here, blocking, before b, map, c and d are applied to its
            // result.
            return fetchCompanies(query).b().map((DataGatherState<List<Company>> companyResult) -> filterCompanies(query, companyResult))
                    .c(b_2.a((CharSequence) RetryException.create().getFullMessage()))
                    .d(b_2.g());
        }
    }

    private static b_2 filterCompanies(String query, DataGatherState<List<Company>> companyResult) {
        if (companyResult.isLoading()) {
            return b_2.g();
        } else if (companyResult.isFailed()) {
            return b_2.a((CharSequence) companyResult.getError().getFullMessage());
        } else {
            // filteredCompanyList is the list from getData, and add(0, …) changes it in place.
            // When it comes from fetchCompanies it is a fresh ArrayList, which allows the
            // insertion.
            List<Company> filteredCompanyList = companyResult.getData();
            if (StringHelper.isNotEmpty(query)) {
                // offer the typed text as a new company when no listed name matches it
                boolean exactMatchWasFound = false;
                for (Company company : filteredCompanyList) {
                    if (StringHelper.areEqual(company.getName(), query)) {
                        exactMatchWasFound = true;
                        break;
                    }
                }
                // Example: the query "Acme" with results "Acme Ltd" and "Acmeo" gets
                // Company.createDummy("Acme") at index 0, three entries in all. If areEqual
                // matches any name, the list keeps its two entries.
                if (!exactMatchWasFound) {
                    filteredCompanyList.add(0, Company.createDummy(query));
                }
            }
            return b_2.a(query, filteredCompanyList);
        }
    }
}
