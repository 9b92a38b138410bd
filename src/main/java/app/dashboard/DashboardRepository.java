/*
 * Loads the signed-in user's dashboard with its wizards, caches the merged result, and wipes local
 * data on request. fetchData fails fast without a user id, serves cachedEntity while needsRefresh
 * is false, and otherwise combines sessionManager.getCallInfo with WizardService.getWizards
 * through mergeResults, which fills the cache and clears the flag. refresh sets the flag again and
 * feeds refreshSubject, which load watches in order to fetch again. observeDeleteState clears
 * Realm, preferences and Glide's disk cache, then calls reset.
 */
package app.dashboard;

import app.application.ArmangarApplication;
import app.garvoVio.UserApiClient;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.DashBoard;
import app.garvoVio.model.entityObject.wizard.Wizard;
import app.exception.LogoutLocallyException;
import app.exception.NoSessionException;
import app.util.UserSession;
import app.view.dashboard.wizard.WizardService;

import com.bumptech.glide.Glide;

import io.reactivex.c.g;
import io.reactivex.g_2;
import io.reactivex.i_2;
import io.reactivex.j;
import io.realm.q;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.SneakyThrows;
import timber.log.Timber;

public class DashboardRepository {

    private String token;
    private String userId;
    private DashBoard cachedEntity;
    private final UserApiClient sessionManager;
    /**
     * Starts true so the first fetch goes to the network; only mergeResults clears it.
     */
    private final AtomicBoolean needsRefresh = new AtomicBoolean(true);
    private final io.reactivex.i.a_2<Boolean> refreshSubject = io.reactivex.i.a_2.e(true);
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();


    public DashboardRepository(UserApiClient sessionManager) {
        this.sessionManager = sessionManager;
        this.token = UserSession.getToken();
        this.userId = UserSession.getCookie();
    }

    /**
     * Starts with one fetchData and adds another through reloadOnTrigger for each value arriving
     * from refreshSubject.
     */
    public j<DataGatherState<DashBoard>> load() {
        return fetchData().c(
                refreshSubject.a((g<Boolean>) __ -> __)
                        .a(1L)
                        .f(ignored -> reloadOnTrigger(ignored))
        );
    }

    private j<DataGatherState<DashBoard>> reloadOnTrigger(Boolean trigger) {
        return fetchData();
    }

    private j<DataGatherState<DashBoard>> fetchData() {
        // Read on every call, so a session that ended after construction yields the
        // NoSessionException error state.
        String currentUserId = UserSession.getUserId();
        if (currentUserId == null) {
            return j.b(
                    DataGatherState.error(NoSessionException.buildMessage())
            );
        }
        if (!needsRefresh.get() && cachedEntity != null) {
            return j.b(DataGatherState.success(cachedEntity));
        }
        // Passes the same scheduler that SchedulerProvider.ioThread returns.
        return sessionManager.getCallInfo(currentUserId)
                .a(
                        WizardService.getWizards(),
                        this::mergeResults
                )
                .c()
                .b(io.reactivex.h.a_2.b());
    }

    /**
     * The dashboard failure is checked first, so when both calls fail its error wins; any failure
     * leaves the cache and the flag unchanged, so the next fetch retries.
     */
    private DataGatherState<DashBoard> mergeResults(
            DataGatherState<DashBoard> dashboardState,
            DataGatherState<List<Wizard>> wizardsState
    ) {

        if (dashboardState.isFailed()) {
            return DataGatherState.error(dashboardState.getError());
        }

        if (wizardsState.isFailed()) {
            return DataGatherState.error(wizardsState.getError());
        }

        cachedEntity = dashboardState.getData();
        cachedEntity.setWizards(wizardsState.getData());
        UserSession.saveUser(dashboardState.getData().getUser());
        needsRefresh.set(false);

        return DataGatherState.success(cachedEntity);
    }


    public void refresh() {
        // Set before the push so that the fetch load starts in response skips the cache.
        needsRefresh.set(true);
        refreshSubject.a(true);
    }

    public g_2<DataGatherState<Boolean>> observeDeleteState() {
        return g_2.a(this::observeClear);
    }


    public g_2<DataGatherState<Boolean>> clear() {
        return observeDeleteState();
    }

    /**
     * One fetch of the dashboard: the cached one unless a refresh is pending.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public j<DataGatherState> loadDashboard() {
        return (j) fetchData();
    }

    private i_2 observeClear() {
        return g_2.a(DataGatherState.<Boolean>finished())
                .c(this::clearCacheAndRealm);
    }

    @SneakyThrows
    private DataGatherState<Boolean> clearCacheAndRealm(DataGatherState<Boolean> state) {
        try (q realm = q.n()) {
            realm.a(DashboardRepository::clearRealm);
        } catch (Exception exception) {
            Timber.e(exception);
            return DataGatherState.error(LogoutLocallyException.create());
        }
        UserSession.clearPreferences();
        Glide.get(ArmangarApplication.getInstance()).clearDiskCache();
        reset();
        return DataGatherState.success(true);
    }

    private static void clearRealm(q realm) {
        realm.l();
    }

    /**
     * Calls c on disposables, then refresh, so the next fetchData bypasses cachedEntity.
     */
    public void reset() {
        disposables.c();
        refresh();
    }

}
