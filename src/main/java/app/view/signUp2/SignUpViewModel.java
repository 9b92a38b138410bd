/*
 * Holds the sign-up input across the two pages, validates it, sends it to
 * UserApiClient.signUpStep2 and publishes the outcome as MviViewState values. The activity calls
 * setName and validateName for page 0, then setUserDetails, validateDetails and register for page
 * 1. Because register reads the stored name and details, both setters must run before it.
 * handleResponse maps loading, failure and success to the saving-in-progress, error and saved
 * states; on success it also marks the session logged in and stores the returned user.
 */
package app.view.signUp2;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserApiClient;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.SignUp2ApiParams;
import app.garvoVio.model.SignUp2Step2Model;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.mvi.MviViewState;
import app.database.RealmUserSaver;
import app.exception.ErrorMapper;
import app.c.jobseek.SpecifyJobSeekerMessage;
import app.c.jobstatus.SpecifyJobStatusMessage;
import app.c.privacy.SpecifyPrivacyMessage;
import app.util.StringHelper;
import app.util.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.i.b_2;
import io.reactivex.schedulers.Schedulers;

public class SignUpViewModel extends ViewModel {

    private final UserApiClient repository;

    /**
     * Every state the screen shows passes through this one subject, which observeResults exposes
     * to the activity.
     */
    private final b_2<MviViewState<Boolean>> resultSubject = b_2.b();

    /**
     * Holds the registration requests. onCleared clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String name;
    private SignUp2Step2Model userDetails;

    public SignUpViewModel(UserApiClient repository) {
        this.repository = repository;
    }

    public Observable<MviViewState<Boolean>> observeResults() {
        return resultSubject
                .b(1)
                .c(0);
    }

    void setName(String name) {
        this.name = name;
    }

    void setUserDetails(SignUp2Step2Model userDetails) {
        this.userDetails = userDetails;
    }

    DataGather<Boolean> validateName() {
        if (StringHelper.isEmpty(name)) {
            return DataGather.failure(SpecifyPrivacyMessage.buildMessage());
        } else {
            return DataGather.success(true);
        }
    }

    DataGather<Boolean> validateDetails() {
        // Requires setUserDetails to have run first. Job seeker is checked before job status, so
        // when both are empty only the job-seeker message comes back.
        if (StringHelper.isEmpty(userDetails.getJobSeeker())) {
            return DataGather.failure(SpecifyJobSeekerMessage.buildMessage());
        } else if (StringHelper.isEmpty(userDetails.getJobStatus())) {
            return DataGather.failure(SpecifyJobStatusMessage.buildMessage());
        } else {
            return DataGather.success(true);
        }
    }

    /**
     * Builds the request from the stored fields, calls the API and passes each resulting state to
     * handleResponse. startWith emits a loading state first, so progress shows before the response
     * arrives. onErrorReturnItem turns any error in the chain into one mapped error state instead
     * of an error signal. subscribeOn moves the work onto the io scheduler.
     */
    void register() {
        disposables.add(
                Observable.create(this::emitRequest)
                        .switchMap(this::sendRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .startWith(DataGatherState.loading())
                        .onErrorReturnItem(DataGatherState.error(ErrorMapper.mapError()))
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::handleResponse));
    }

    /**
     * Emits one request and completes, so switchMap makes one API call per register.
     */
    private void emitRequest(ObservableEmitter<SignUp2ApiParams> emitter) {
        emitter.onNext(SignUp2ApiParams.builder()
                .privacy(name)
                .jobSeeker(userDetails.getJobSeeker())
                .status(userDetails.getJobStatus())
                .build());
        emitter.onComplete();
    }

    private ObservableSource<DataGatherState<User>> sendRequest(SignUp2ApiParams params) {
        return this.repository
                .signUpStep2(params)
                .c();
    }

    /**
     * On success, the session flag and the stored user are updated before the saved state is
     * published, so both are done by the time the activity reacts.
     */
    private void handleResponse(DataGatherState response) {
        if (response.isLoading()) {
            resultSubject.a(MviViewState.newBuilder()
                    .savingInProgress(true)
                    .build());
        } else if (response.isFailed()) {
            resultSubject.a(MviViewState.newBuilder()
                    .error(response.getError())
                    .build());
        } else {
            UserSession.setLoggedIn(true);
            RealmUserSaver.saveUser((User) response.getData());
            resultSubject.a(MviViewState.newBuilder()
                    .saved(true)
                    .build());
        }
    }

    @Override
    protected void onCleared() {
        this.disposables.clear();
        super.onCleared();
    }

    /**
     * Publishes an idle state. The activity calls this in onStart so its new subscription gets a
     * state that refreshes the nav buttons.
     */
    public void showLoading() {
        resultSubject.a(MviViewState.newBuilder()
                .idle(true)
                .build());
    }
}
