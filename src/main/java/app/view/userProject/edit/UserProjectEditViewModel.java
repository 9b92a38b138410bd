/*
 * Runs the project edit screen's loads, save and delete, and pushes each outcome into stateSubject
 * as an MviViewState; the activity reads these through stateObservable. Each request's
 * DataGatherState, including its loading state, is mapped to a view state. Loads become
 * initializing, initializeError or data states, while save and delete become savingInProgress,
 * error, saved or deleted states. A successful save or delete calls repository.refresh().
 * Subscriptions live in one CompositeDisposable cleared in onCleared, so requests outlive the
 * activity's onStop.
 */
package app.view.userProject.edit;

import androidx.lifecycle.ViewModel;

import app.garvoVio.OccupationService;
import app.garvoVio.ProjectApi;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.UserProjectUiModel;
import app.garvoVio.model.entityObject.DashBoard;
import app.garvoVio.model.entityObject.Member;
import app.garvoVio.model.entityObject.UserProject;
import app.garvoVio.model.entityObject.UserProjectSpec;
import app.garvoVio.mvi.MviViewState;
import app.dashboard.DashboardRepository;
import app.exception.RetryException;
import app.util.BlankChecker;
import app.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class UserProjectEditViewModel extends ViewModel {

    /**
     * Used by the project, save and delete requests. loadCurrentUser calls Schedulers.io()
     * directly, which returns this same shared scheduler.
     */
    private final Scheduler ioScheduler = Schedulers.io();
    /**
     * Every state for the screen passes through here; the activity subscribes to it anew in each
     * onStart.
     */
    private final io.reactivex.i.a_2<MviViewState<UserProjectUiModel>> stateSubject = io.reactivex.i.a_2.b();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private DashboardRepository repository;

    public UserProjectEditViewModel(DashboardRepository repository) {
        this.repository = repository;
    }

    /**
     * Returns the subject itself, typed as an Observable.
     */
    Observable<MviViewState<UserProjectUiModel>> stateObservable() {
        return stateSubject;
    }

    /**
     * Fetches the project and the occupation list, combines them with mergeProjectAndOccupations,
     * and maps the result with toState.
     */
    public void loadProject(String id) {
        disposables.add(
                ProjectApi.getProject(id).a(
                        OccupationService.getOccupations(),
                        UserProjectEditViewModel::mergeProjectAndOccupations)
                        .c()
                        .b(ioScheduler)
                        .d(DataGatherState.loading())
                        .c(DataGatherState.error(RetryException.buildMessage()))
                        .f(UserProjectEditViewModel::toState)
                        .c(stateSubject::a));
    }

    /**
     * If either side failed, the result is an error chosen by BlankChecker.firstError from the
     * project error and the occupations error, given in that order. Otherwise the project and the
     * occupations form one UserProjectUiModel.
     */
    private static DataGatherState mergeProjectAndOccupations(DataGatherState project, DataGatherState occupations) {
        if (project.isFailed() || occupations.isFailed()) {
            return DataGatherState.error(BlankChecker.firstError(project.getError(), occupations.getError()));
        } else {

            return DataGatherState.success(
                    UserProjectUiModel.of(
                            (UserProject) project.getData(),
                            (List) occupations.getData())
            );
        }
    }

    /**
     * Loading becomes an initializing state. A failure becomes an initializeError. Data becomes a
     * data state.
     */
    private static ObservableSource toState(DataGatherState dataGatherState) {
        if (dataGatherState.isLoading()) {
            return Observable.just(MviViewState.newBuilder().initializing(true).build());
        } else if (dataGatherState.isFailed()) {
            return Observable.just(MviViewState.newBuilder().initializeError(dataGatherState.getError()).build());
        } else {
            return Observable.just(MviViewState.newBuilder().data(dataGatherState.getData()).build());
        }
    }

    /**
     * The outcome is mapped by toSaveState; the project must already carry its id in edit mode, as
     * buildProject sets it.
     */
    public void saveProject(UserProject project) {
        disposables.add(
                ProjectApi.saveProject(project).c()
                        .b(ioScheduler)
                        .d(DataGatherState.loading())
                        .c(DataGatherState.error(RetryException.buildMessage()))
                        .f(this::toSaveState)
                        .c(stateSubject::a));
    }

    /**
     * On success the repository refresh is requested before the saved state is returned. The
     * activity closes the screen on that state.
     */
    private ObservableSource toSaveState(DataGatherState dataGatherState) {
        if (dataGatherState.isLoading()) {
            return Observable.just(MviViewState.newBuilder().savingInProgress(true).build());
        } else if (dataGatherState.isFailed()) {
            return Observable.just(MviViewState.newBuilder().error(dataGatherState.getError()).build());
        } else {

            repository.refresh();

            return Observable.just(MviViewState.newBuilder().saved(true).build());
        }
    }

    public void deleteProject(String id) {
        disposables.add(
                ProjectApi.deleteProject(id).c()
                        .b(ioScheduler)
                        .d(DataGatherState.loading())
                        .c(DataGatherState.error(RetryException.buildMessage()))
                        .f(this::toDeleteState)
                        .c(stateSubject::a));
    }

    /**
     * Mirrors toSaveState but ends with deleted. It also reports savingInProgress while loading,
     * which is what disables the save button during a delete.
     */
    private ObservableSource toDeleteState(DataGatherState dataGatherState) {
        if (dataGatherState.isLoading()) {
            return Observable.just(MviViewState.newBuilder().savingInProgress(true).build());
        } else if (dataGatherState.isFailed()) {
            return Observable.just(MviViewState.newBuilder().error(dataGatherState.getError()).build());
        } else {

            repository.refresh();

            return Observable.just(MviViewState.newBuilder().deleted(true).build());
        }
    }

    @Override
    protected void onCleared() {
        // Stops any pending request, so no state is pushed after the view model is destroyed.
        disposables.clear();
        super.onCleared();
    }

    /**
     * For add mode, loads the dashboard and the occupations and builds an empty project from them
     * with buildNewProject. The result goes to emitState rather than toState.
     */
    void loadCurrentUser() {
        disposables.add(
                repository.load()
                        .a(
                                OccupationService.getOccupations().c(),
                                UserProjectEditViewModel::buildNewProject
                        )
                        .d(DataGatherState.loading())
                        .c(DataGatherState.error(RetryException.buildMessage()))
                        .b(Schedulers.io())
                        .c(this::emitState)
        );
    }

    /**
     * The user failure is checked first, so its error wins when both fail. The new project has id
     * "" and one member, the dashboard user, linked to him.
     */
    private static DataGatherState buildNewProject(DataGatherState user, DataGatherState occupations) {

        if (user.isFailed()) {
            return DataGatherState.error(user.getError());
        }

        if (occupations.isFailed()) {
            return DataGatherState.error(occupations.getError());
        }

        return DataGatherState.success(
                UserProjectUiModel.of(
                        UserProject.builder()
                                .id("")
                                .spec(
                                        UserProjectSpec.builder()
                                                .members(
                                                        Collections.singletonList(
                                                                Member.builder()
                                                                        .setName(
                                                                                ((DashBoard) user.getData()).getUser().getName()
                                                                        )
                                                                        .setImageUrl(
                                                                                StringHelper.toStringOrEmpty(
                                                                                        ((DashBoard) user.getData()).getUser().getImageUrl()
                                                                                )
                                                                        )
                                                                        .setUser(((DashBoard) user.getData()).getUser())
                                                                        .build()
                                                        )
                                                )
                                                .build()
                                )
                                .build(),
                        (List) occupations.getData())
        );
    }

    /**
     * Unlike toState, a failure here always shows RetryException's message, and the error carried
     * by the state is dropped.
     */
    private void emitState(DataGatherState dataGatherState) {
        if (dataGatherState.isLoading()) {
            stateSubject.a(MviViewState.newBuilder().initializing(true).build());
        } else if (dataGatherState.isFailed()) {
            stateSubject.a(MviViewState.newBuilder().initializeError(RetryException.buildMessage()).build());
        } else {
            UserProjectUiModel model = (UserProjectUiModel) dataGatherState.getData();
            stateSubject.a(MviViewState.newBuilder().data(model).build());
        }
    }
}
