/*
 * Drives the edit screen for one user language. Load, save and delete each build a reactive chain
 * over UserLanguageApi, and a handler for each chain turns every DataGatherState it receives into
 * a complete ViewState pushed into state. getState hands out that same object, so an observer sees
 * the states from all three actions in the order they are pushed. Load failures go into initError
 * and save or delete failures into error, and a successful save or delete first calls
 * navigator.refresh(). Every chain is handed to disposables, and onCleared calls c() on it.
 */
package app.view.userLanguage;

import androidx.lifecycle.ViewModel;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Language;
import app.garvoVio.model.entityObject.user.UserLanguage;
import app.dashboard.DashboardRepository;
import app.view.languages.LanguageLoader;

import io.reactivex.g_2;
import io.reactivex.j;

import java.util.List;

import lombok.val;

public class UserLanguageViewModel extends ViewModel {
    public final String tag = "UserLanguageViewModel";
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private final io.reactivex.i.b_2<ViewState> state = io.reactivex.i.b_2.b();
    /**
     * Used only to call refresh() after a successful save or delete.
     */
    private DashboardRepository navigator;

    public UserLanguageViewModel(DashboardRepository navigator) {
        this.navigator = navigator;
    }

    /**
     * Returns the same object that every handler pushes new ViewState values into through a(...).
     */
    j<ViewState> getState() {
        return state;
    }

    void save(UserLanguage userLanguage) {
        disposables.a(UserLanguageApi
                .saveUserLanguage(userLanguage)
                .c()
                .d(DataGatherState.loading())
                .b(io.reactivex.h.a_2.b())
                .c(this::handleSaveResult));
    }

    private void handleSaveResult(DataGatherState<Boolean> result) {
        val builder = ViewState.builder();

        // Loading sets both initializing and saving. Every branch sends data as null, so save
        // states never carry the loaded UiModel.
        if (result.isLoading()) {
            state.a(builder
                    .setInitializing(true)
                    .setInitError(null)
                    .setSaved(false)
                    .setSaving(true)
                    .setDeleted(false)
                    .setError(null)
                    .setData(null)
                    .build());

        } else if (result.isFailed()) {
            state.a(builder
                    .setInitializing(false)
                    .setInitError(null)
                    .setSaved(false)
                    .setSaving(false)
                    .setDeleted(false)
                    .setError(result.getError())
                    .setData(null)
                    .build());

        } else {
            // refresh() is requested before the saved state is pushed, so the refresh has already
            // been asked for by the time saved=true reaches the view.
            navigator.refresh();
            state.a(builder
                    .setInitializing(false)
                    .setInitError(null)
                    .setSaved(true)
                    .setSaving(false)
                    .setDeleted(false)
                    .setError(null)
                    .setData(null)
                    .build());
        }
    }

    void delete(String id) {
        disposables.a(UserLanguageApi
                .deleteUserLanguage(id)
                .c()
                .d(DataGatherState.loading())
                .b(io.reactivex.h.a_2.b())
                .c(this::handleDeleteResult));
    }

    private void handleDeleteResult(DataGatherState<Boolean> result) {
        val builder = ViewState.builder();

        if (result.isLoading()) {
            // Only two fields are set; Lombok's builder leaves the rest false or null, so this
            // state equals the save loading state under the generated equals.
            state.a(builder
                    .setInitializing(true)
                    .setSaving(true)
                    .build());

        } else if (result.isFailed()) {
            state.a(builder
                    .setInitializing(false)
                    .setInitError(null)
                    .setSaved(false)
                    .setSaving(false)
                    .setDeleted(false)
                    .setError(result.getError())
                    .setData(null)
                    .build());

        } else {
            // A successful delete reports deleted=true and leaves saved false, so the two outcomes
            // can be told apart.
            navigator.refresh();
            state.a(builder
                    .setInitializing(false)
                    .setInitError(null)
                    .setSaved(false)
                    .setSaving(false)
                    .setDeleted(true)
                    .setError(null)
                    .setData(null)
                    .build());
        }
    }


    // id 0 starts a new entry locally; any other id is fetched from the server
    void load(int id) {
        // Two sources are joined by g_2.a: a locally made success holding UserLanguage.New(id,
        // Language.english(), 0), and the server fetch getUserLanguage(id). The filters look only
        // at id, so for id 0 only the local entry passes and for id 12 only the fetched one. The
        // surviving result is paired with LanguageLoader.load() through combineResults.
        disposables.a(g_2.a(g_2.a(DataGatherState.success(UserLanguage.New(id, Language.english(), 0)))
                .filter(userLanguageParam -> isNewId(id, userLanguageParam)), UserLanguageApi
                .getUserLanguage(id)
                .filter(userLanguageParam -> isExistingId(id, userLanguageParam))
        )
                .c()
                .a(LanguageLoader.load(),
                        UserLanguageViewModel::combineResults)
                .c()
                .d(DataGatherState.loading())
                .b(io.reactivex.h.a_2.b())
                .c(this::handleLoadResult));
    }

    /**
     * Ignores the item and decides on id alone, which makes it the exact complement of
     * isExistingId.
     */
    private static boolean isNewId(int id, DataGatherState<UserLanguage> userLanguageParam) {
        return id == 0;
    }

    private static boolean isExistingId(int id, DataGatherState<UserLanguage> userLanguageParam) {
        return id != 0;
    }

    /**
     * The user-language error takes priority: when both results failed, only the user-language
     * error is reported. Otherwise both data values go into one UiModel.
     */
    private static DataGatherState<UiModel> combineResults(DataGatherState<UserLanguage> userLanguageResult,
                                                           DataGatherState<List<Language>> languagesResult) {

        if (userLanguageResult.getError() != null) {
            return DataGatherState.error(userLanguageResult.getError());

        } else if (languagesResult.getError() != null) {
            return DataGatherState.error(languagesResult.getError());
        }

        return DataGatherState.success(UiModel.of(userLanguageResult.getData(), languagesResult.getData()));
    }

    private void handleLoadResult(DataGatherState<UiModel> result) {
        val builder = ViewState.builder();

        if (result.isLoading()) {
            state.a(builder
                    .setInitializing(true)
                    .setInitError(null)
                    .setSaved(false)
                    .setSaving(false)
                    .setDeleted(false)
                    .setError(null)
                    .setData(null)
                    .build());

        } else if (result.isFailed()) {
            // A load failure goes to initError, not error, which keeps it apart from the error
            // field used by save and delete failures.
            state.a(builder
                    .setInitializing(false)
                    .setInitError(result.getError())
                    .setSaved(false)
                    .setSaving(false)
                    .setDeleted(false)
                    .setError(null)
                    .setData(null)
                    .build());

        } else {
            // This is the only branch in any handler that sends data; every other state carries
            // null.
            state.a(builder
                    .setInitializing(false)
                    .setInitError(null)
                    .setSaved(false)
                    .setSaving(false)
                    .setDeleted(false)
                    .setError(null)
                    .setData(result.getData())
                    .build());
        }
    }

    @Override
    protected void onCleared() {
        // Calls c() on disposables, which holds every chain started by save, delete and load,
        // before the base ViewModel is cleared.
        disposables.c();
        super.onCleared();
    }
}
