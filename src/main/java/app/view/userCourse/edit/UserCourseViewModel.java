/*
 * Holds the course form's state between the screen and the server. loadCourse zips the course with
 * the occupation list, and saveCourse and deleteCourse each run one request. Every request stream
 * starts with a loading item, turns an error into a RetryException item and runs on the io
 * scheduler. Each item becomes a new MviViewState pushed into resultSubject. The screen reads
 * those states through observeResult, and all subscriptions are held until onCleared.
 */
package app.view.userCourse.edit;

import androidx.lifecycle.ViewModel;

import app.dashboard.DashboardRepository;
import app.exception.RetryException;
import app.garvoVio.OccupationService;
import app.garvoVio.UserApiClient;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Occupation;
import app.garvoVio.model.entityObject.UserCourse;
import app.garvoVio.mvi.MviViewState;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

/**
 * Runs the load, save and delete requests of one course and publishes each outcome as an
 * MviViewState.
 */
public class UserCourseViewModel extends ViewModel {

    private final DashboardRepository repository;
    private final UserApiClient apiClient;

    /**
     * It keeps the latest state, so a screen that subscribes again, such as on the next onStart,
     * gets that state at once.
     */
    private final BehaviorSubject<MviViewState<UserCourseUiModel>> resultSubject = BehaviorSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public UserCourseViewModel(DashboardRepository repository, UserApiClient apiClient) {
        this.repository = repository;
        this.apiClient = apiClient;
    }

    Observable<MviViewState<UserCourseUiModel>> observeResult() {
        return resultSubject;
    }

    /**
     * Loads the occupations, and with a non-zero id the stored course too. The form gets data only
     * when both have succeeded.
     */
    void loadCourse(int courseId) {
        // In add mode a success with null data is used, so zip still pairs two results and merge
        // builds a model whose course is null.
        Maybe<DataGatherState<UserCourse>> course = courseId == 0
                ? Maybe.just(DataGatherState.success(null))
                : apiClient.getCourse(courseId);
        // zip emits only when both Maybes emit. If either completes empty, only the loading item
        // reaches the form. onErrorReturnItem sits after startWith, so a thrown error still
        // arrives after the loading item, as a failed state.
        disposables.add(Maybe.zip(course, OccupationService.getOccupations(), UserCourseViewModel::merge)
                .toObservable()
                .startWith(DataGatherState.loading())
                .onErrorReturnItem(DataGatherState.error(RetryException.create()))
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleLoadResponse));
    }

    /**
     * The course's failure is checked first, so when both requests fail, the course error is the
     * one reported.
     */
    private static DataGatherState<UserCourseUiModel> merge(DataGatherState<UserCourse> course,
                                                            DataGatherState<List<Occupation>> occupations) {
        if (course.isFailed()) {
            return DataGatherState.error(course.getError());
        }
        if (occupations.isFailed()) {
            return DataGatherState.error(occupations.getError());
        }
        return DataGatherState.success(UserCourseUiModel.of(course.getData(), occupations.getData()));
    }

    /**
     * Loading maps to initializing, failure maps to initializeError and success maps to data. Each
     * goes into its own new state.
     */
    private void handleLoadResponse(DataGatherState<UserCourseUiModel> response) {
        if (response.isLoading()) {
            resultSubject.onNext(MviViewState.<UserCourseUiModel>newBuilder()
                    .initializing(true)
                    .build());
        } else if (response.isFailed()) {
            resultSubject.onNext(MviViewState.<UserCourseUiModel>newBuilder()
                    .initializeError(response.getError())
                    .build());
        } else {
            resultSubject.onNext(MviViewState.<UserCourseUiModel>newBuilder()
                    .data(response.getData())
                    .build());
        }
    }

    /**
     * The result goes through the shared save/delete handler with delete false.
     */
    void saveCourse(UserCourse course) {
        disposables.add(UserApiClient.saveCourse(course)
                .toObservable()
                .startWith(DataGatherState.loading())
                .onErrorReturnItem(DataGatherState.error(RetryException.create()))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> handleSaveResponse(response, false)));
    }

    /**
     * The result goes through the same handler with delete true, so a success finishes the screen
     * as deleted.
     */
    void deleteCourse(int courseId) {
        disposables.add(apiClient.deleteCourse(courseId)
                .toObservable()
                .startWith(DataGatherState.loading())
                .onErrorReturnItem(DataGatherState.error(RetryException.create()))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> handleSaveResponse(response, true)));
    }

    /**
     * Save and delete share the progress and error flags. On success the repository is refreshed
     * before saved or deleted is sent.
     */
    private void handleSaveResponse(DataGatherState<Boolean> response, boolean delete) {
        if (response.isLoading()) {
            resultSubject.onNext(MviViewState.<UserCourseUiModel>newBuilder()
                    .savingInProgress(true)
                    .build());
        } else if (response.isFailed()) {
            resultSubject.onNext(MviViewState.<UserCourseUiModel>newBuilder()
                    .error(response.getError())
                    .build());
        } else {
            // Saved and deleted are exclusive. A delete sets only deleted, and a save sets only
            // saved.
            repository.refresh();
            resultSubject.onNext(MviViewState.<UserCourseUiModel>newBuilder()
                    .saved(!delete)
                    .deleted(delete)
                    .build());
        }
    }

    @Override
    protected void onCleared() {
        // Clearing stops requests still in flight from pushing states after the view model is
        // gone.
        disposables.clear();
        super.onCleared();
    }
}
