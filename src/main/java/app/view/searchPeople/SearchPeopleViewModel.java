/*
 * Turns query strings into a shared stream of search states for ActivitySearchPeople. search
 * pushes each string into queries. The constructor builds results once by running queries through
 * queryMapper, which sends each query to fetchPeople through toSearchRequests. fetchPeople calls
 * UserSearchService.searchUsers and adds a DataGatherState loading value and an error value built
 * from RetryException. Because results is stored in a field, every getResults call returns the
 * same chain.
 */
package app.view.searchPeople;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserSearchService;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.User;
import app.exception.RetryException;

import io.reactivex.c.e;
import io.reactivex.i.b_2;
import io.reactivex.j;
import io.reactivex.m;
import io.reactivex.n;

import java.util.List;

public class SearchPeopleViewModel extends ViewModel {

    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    private final b_2<String> queries = b_2.b();
    private final j<DataGatherState<List<User>>> results;

    /**
     * The chain is assembled here once, so the activity can subscribe again on each onStart
     * without building a new pipeline.
     */
    public SearchPeopleViewModel() {
        results = queries
                .a(queryMapper())
                .g()
                .b(1)
                .c(0)
                .b(io.reactivex.h.a_2.b());
    }

    /**
     * Package-private and called only from ActivitySearchPeople, once for the empty first load and
     * then once per query.
     */
    void search(String query) {
        queries.a(query);
    }

    private static m toSearchRequests(j input) {
        return input.f((e<String, m>) query -> fetchPeople(query));
    }

    private n<String, DataGatherState<List<User>>> queryMapper() {
        return input -> toSearchRequests(input);
    }

    /**
     * Each query gets its own searchUsers call. That call's outcome is combined with
     * DataGatherState.loading() and a RetryException error state and is given a scheduler on each
     * side.
     */
    private static m fetchPeople(String query) {
        return UserSearchService.searchUsers(query)
                .b()
                .c(DataGatherState.loading())
                .b(DataGatherState.error(RetryException.buildMessage()))
                .d()
                .e()
                .b(io.reactivex.h.a_2.b())
                .a(io.reactivex.a.b.a_2.a());
    }

    j<DataGatherState<List<User>>> getResults() {
        return results;
    }

    @Override
    protected void onCleared() {
        disposables.c();
        super.onCleared();
    }
}
