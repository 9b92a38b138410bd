/*
 * Runs the load, delete and save requests for one user skill through UserSkillApi and reports each
 * stage as an MviViewState on one stream, which ActivityUserSkill renders. Each operation maps the
 * API's DataGatherState into a complete state, and its chain also builds an in-progress state and
 * a state carrying ErrorMapper.defaultError(). Every chain ends at resultSubject. A successful
 * delete or save also refreshes the DashboardRepository. All subscriptions are registered with
 * disposables, which is called when the view model is cleared.
 */
package app.view.userSkill;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserSkillApi;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.UserSkill;
import app.dashboard.DashboardRepository;
import app.exception.ErrorMapper;

import io.reactivex.j;

public class UserSkillViewModel extends ViewModel {
    private final String tag = "UserSkillViewModel";
    /**
     * Refreshed after every successful delete or save.
     */
    private final DashboardRepository repository;
    /**
     * Shared by all three operations; getResult hands it to the activity, which subscribes on each
     * start.
     */
    private final io.reactivex.i.b_2<MviViewState<UserSkill>> resultSubject =
            io.reactivex.i.b_2.b();
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    public UserSkillViewModel(DashboardRepository repository) {
        this.repository = repository;
    }

    j<MviViewState<UserSkill>> getResult() {
        return resultSubject;
    }

    public void loadSkill(int skillId) {
        // Id 0 means a new skill, so nothing is fetched and no state is produced.
        if (skillId == 0) return;
        // The first state built here has initializing true and no data. The second puts
        // ErrorMapper.defaultError() into initializeError, which renderState shows in its error
        // view before stopping, unless it is a NetworkException.
        disposables.a(
                UserSkillApi.fetchSkill(skillId)
                        .c()
                        .map(UserSkillViewModel::mapLoadState)
                        .b(io.reactivex.h.a_2.b())
                        .a(io.reactivex.a.b.a_2.a())
                        .d(
                                MviViewState.<UserSkill>newBuilder()
                                        .setInitializeError(null)
                                        .setInitializing(true)
                                        .setDeleted(false)
                                        .setSaved(false)
                                        .setData(null)
                                        .setSavingInProgress(false)
                                        .setRefreshing(false)
                                        .build()
                        )
                        .c(
                                MviViewState.<UserSkill>newBuilder()
                                        .setInitializeError(ErrorMapper.defaultError())
                                        .setInitializing(false)
                                        .setDeleted(false)
                                        .setSaved(false)
                                        .setData(null)
                                        .setSavingInProgress(false)
                                        .setRefreshing(false)
                                        .build()
                        )
                        .c(resultSubject::a)
        );

    }

    /**
     * Load results use initializeError rather than error, so a failed load stops renderState
     * before the form instead of opening a dialog. On success the loaded skill becomes the state's
     * data and fills the form.
     */
    private static MviViewState mapLoadState(DataGatherState state) {
        if (state.isFailed()) {
            return MviViewState.newBuilder()
                    .setInitializeError(state.getError())
                    .setInitializing(false)
                    .setDeleted(false)
                    .setSaved(false)
                    .setData(null)
                    .setSavingInProgress(false)
                    .setRefreshing(false)
                    .build();
        }
        return MviViewState.newBuilder()
                .setInitializeError(null)
                .setInitializing(false)
                .setDeleted(false)
                .setSaved(false)
                .setData(state.getData())
                .setSavingInProgress(false)
                .setRefreshing(false)
                .build();
    }

    /**
     * The state built with savingInProgress true disables the save button during the delete. The
     * error states use error rather than initializeError, so the screen stays usable and the
     * dialog explains the failure.
     */
    void deleteSkill(int skillId) {
        disposables.a(
                UserSkillApi.deleteSkill(skillId)
                        .c()
                        .map(this::mapDeleteState)
                        .b(io.reactivex.h.a_2.b())
                        .a(io.reactivex.a.b.a_2.a())
                        .d(
                                MviViewState.<UserSkill>newBuilder()
                                        .setData(null)
                                        .setInitializing(false)
                                        .setInitializeError(null)
                                        .setSavingInProgress(true)
                                        .setSaved(false)
                                        .setRefreshing(false)
                                        .setDeleted(false)
                                        .setError(null)
                                        .build()
                        )
                        .c(
                                MviViewState.<UserSkill>newBuilder()
                                        .setData(null)
                                        .setInitializing(false)
                                        .setInitializeError(null)
                                        .setSavingInProgress(false)
                                        .setSaved(false)
                                        .setRefreshing(false)
                                        .setDeleted(false)
                                        .setError(ErrorMapper.defaultError())
                                        .build()
                        )
                        .c(resultSubject::a)
        );
    }

    private MviViewState mapDeleteState(DataGatherState state) {
        if (state.isFailed()) {
            return MviViewState.newBuilder()
                    .setData(null)
                    .setInitializing(false)
                    .setInitializeError(null)
                    .setSavingInProgress(false)
                    .setSaved(false)
                    .setRefreshing(false)
                    .setDeleted(false)
                    .setError(state.getError())
                    .build();
        }
        // Only the success path refreshes the repository, before the deleted flag makes the
        // activity close.
        repository.refresh();
        return MviViewState.newBuilder()
                .setData(null)
                .setInitializing(false)
                .setInitializeError(null)
                .setSavingInProgress(false)
                .setSaved(false)
                .setRefreshing(false)
                .setDeleted(true)
                .setError(null)
                .build();
    }

    /**
     * Same shape as deleteSkill; userSkill comes from the activity's validated form, with id 0 for
     * a new skill.
     */
    void saveSkill(UserSkill userSkill) {
        disposables.a(
                UserSkillApi.saveSkill(userSkill)
                        .c()
                        .map(this::mapSaveState)
                        .b(io.reactivex.h.a_2.b())
                        .a(io.reactivex.a.b.a_2.a())
                        .d(
                                MviViewState.<UserSkill>newBuilder()
                                        .setData(null)
                                        .setInitializing(false)
                                        .setInitializeError(null)
                                        .setSavingInProgress(true)
                                        .setSaved(false)
                                        .setRefreshing(false)
                                        .setDeleted(false)
                                        .setError(null)
                                        .build()
                        )
                        .c(
                                MviViewState.<UserSkill>newBuilder()
                                        .setData(null)
                                        .setInitializing(false)
                                        .setInitializeError(null)
                                        .setSavingInProgress(false)
                                        .setSaved(false)
                                        .setRefreshing(false)
                                        .setDeleted(false)
                                        .setError(ErrorMapper.defaultError())
                                        .build()
                        )
                        .c(resultSubject::a)
        );
    }

    /**
     * A failure keeps saved false and sets error, so the activity shows a dialog and the user can
     * try again. Success refreshes the repository and sets saved, which closes the screen.
     */
    private MviViewState mapSaveState(DataGatherState state) {
        if (state.isFailed()) {
            return MviViewState.newBuilder()
                    .setData(null)
                    .setInitializing(false)
                    .setInitializeError(null)
                    .setSavingInProgress(false)
                    .setSaved(false)
                    .setRefreshing(false)
                    .setDeleted(false)
                    .setError(state.getError())
                    .build();
        }
        repository.refresh();
        return MviViewState.newBuilder()
                .setData(null)
                .setInitializing(false)
                .setInitializeError(null)
                .setSavingInProgress(false)
                .setSaved(true)
                .setRefreshing(false)
                .setDeleted(false)
                .setError(null)
                .build();
    }

    @Override
    protected void onCleared() {
        // Runs when the view model is cleared, which happens after the activity is finished for
        // good rather than on each rotation.
        disposables.a();
        super.onCleared();
    }
}
