/*
 * Loads, saves and deletes one score through the static calls on UserScoreApi, and reports each
 * stage to the screen as an MviViewState. Each operation builds an Rx chain on the given
 * scheduler, maps the API result to a state, supplies a progress state and a RetryException state,
 * and ends by handing states to resultSubject, which the activity reads through getResult. After a
 * successful save or delete the dashboard repository is refreshed. All subscriptions are kept in
 * disposables until onCleared.
 */
package app.view.userScore;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserScoreApi;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Score;
import app.garvoVio.mvi.MviViewState;
import app.dashboard.DashboardRepository;
import app.exception.RetryException;

import io.reactivex.c.d;
import io.reactivex.j;
import io.reactivex.p;

public class UserScoreViewModel extends ViewModel {
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private DashboardRepository useCase;
    private p scheduler;

    /**
     * The one state stream that load, save and delete all push into; it lives as long as the view
     * model, so a recreated activity subscribes to the same stream.
     */
    private final io.reactivex.i.a_2<MviViewState<Score>> resultSubject = io.reactivex.i.a_2.b();
    /**
     * Package-private, and returns the subject itself typed as j.
     */
    j<MviViewState<Score>> getResult() {
        return resultSubject;
    }

    public UserScoreViewModel(DashboardRepository useCase, p scheduler) {
        this.useCase = useCase;
        this.scheduler = scheduler;
    }

    /**
     * Id 0 stands for a new score, so nothing is fetched and no state is sent.
     */
    public void loadScore(int scoreId) {
        if (scoreId == 0) {
            return;
        }

        // The progress state sets initializing and the fallback state carries a RetryException as
        // an initialize error, which the activity treats as a screen-level failure.
        disposables.a(UserScoreApi.fetchScore(scoreId)
                .b(scheduler)
                .c(UserScoreViewModel::mapLoadResult)
                .c()
                .d(MviViewState.<Score>newBuilder()
                        .setInitializing(true)
                        .build())
                .c(MviViewState.<Score>newBuilder()
                        .setInitializeError(RetryException.buildMessage())
                        .build())
                .c((d<MviViewState<Score>>) resultSubject::a));
    }

    /**
     * A failed fetch becomes an initialize error, which stops renderState early; a successful one
     * is the only kind of state that carries score data.
     */
    private static MviViewState<Score> mapLoadResult(DataGatherState<Score> result) {
        if (result.isFailed()) {
            return MviViewState.<Score>newBuilder()
                    .setInitializeError(result.getError())
                    .build();
        }

        return MviViewState.<Score>newBuilder()
                .setData(result.getData())
                .build();
    }

    /**
     * Uses setSavingInProgress and setError rather than the initialize setters, so save failures
     * show as dialogs while the form stays usable.
     */
    public void saveScore(Score score) {
        disposables.a(UserScoreApi.saveScore(score)
                .b(scheduler)
                .c(this::mapSaveResult)
                .c()
                .d(MviViewState.<Score>newBuilder()
                        .setSavingInProgress(true)
                        .build())
                .c(MviViewState.<Score>newBuilder()
                        .setError(RetryException.buildMessage())
                        .build())
                .c((d<MviViewState<Score>>) resultSubject::a));
    }

    private MviViewState<Score> mapSaveResult(DataGatherState<Boolean> result) {
        if (result.isFailed()) {
            return MviViewState.<Score>newBuilder()
                    .setError(result.getError())
                    .build();
        }

        // The repository is refreshed only on success, and before the saved state that makes the
        // activity finish.
        useCase.refresh();
        return MviViewState.<Score>newBuilder()
                .setSaved(true)
                .build();
    }

    /**
     * Reuses the saving-in-progress flag for deletion, so the activity shows the same button state
     * for both operations.
     */
    public void deleteScore(int scoreId) {
        disposables.a(UserScoreApi.deleteScore(scoreId)
                .b(scheduler)
                .c(this::mapDeleteResult)
                .c()
                .d(MviViewState.<Score>newBuilder()
                        .setSavingInProgress(true)
                        .build())
                .c(MviViewState.<Score>newBuilder()
                        .setError(RetryException.buildMessage())
                        .build())
                .c((d<MviViewState<Score>>) resultSubject::a));
    }

    private MviViewState<Score> mapDeleteResult(DataGatherState<Boolean> result) {
        if (result.isFailed()) {
            return MviViewState.<Score>newBuilder()
                    .setError(result.getError())
                    .build();
        }

        // As with saving, the dashboard refresh runs only after a delete that did not fail.
        useCase.refresh();
        return MviViewState.<Score>newBuilder()
                .setDeleted(true)
                .build();
    }

    // releases pending subscriptions when this view model is discarded
    @Override
    protected void onCleared() {
        disposables.c();
        super.onCleared();
    }
}
