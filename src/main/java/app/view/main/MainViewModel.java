/*
 * Builds MainActivityViewState values for the main screen from two chains set up in the
 * constructor: one checks login, loads lives and turns the response into an error, lives or
 * logged-out state; the other takes dashboard results from the repository and turns them into user
 * or initialize-error states. Both pass their states to stateSubject.a, and result is derived from
 * stateSubject. uploadAvatar adds a third chain that refreshes the repository after a successful
 * upload and shows a toast on failure. Every subscription is added to disposables, which onCleared
 * passes to c().
 */
package app.view.main;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserApiClient;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.DashBoard;
import app.garvoVio.model.response.LiveResponse;
import app.garvoVio.mvi.MainActivityViewState;
import app.dashboard.DashboardRepository;
import app.exception.ExceptionBuilder;
import app.exception.RetryException;
import app.exception.UploadAvatarException;
import app.util.DialogUtil;
import app.util.UserSession;
import app.view.avatar.AvatarUploader;
import app.view.lives.LivesLoader;

import io.reactivex.c.d;
import io.reactivex.c.g;
import io.reactivex.j;
import io.reactivex.m;

import java.util.concurrent.TimeUnit;

public class MainViewModel extends ViewModel {

  private final j<MainActivityViewState> result;
  private final io.reactivex.i.a_2<MainActivityViewState> stateSubject;
  private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

  private DashboardRepository repository;

  public MainViewModel(DashboardRepository repository) {
    this.stateSubject = io.reactivex.i.a_2.b();
    this.repository = repository;

    // result is built once here from stateSubject, so getResult and getViewState both hand out
    // this same object.
    this.result = stateSubject.g()
        .b(1)
        .c(0);

    // isNetworkReady and loadAfterDelay both ignore the Long they receive; the first only reads
    // UserSession.isLoggedIn.
    disposables.a(j.a(3L, TimeUnit.SECONDS)
        .a((g<Long>) time -> isNetworkReady(time))
        .f(time -> loadAfterDelay(time))
        .i()
        .f(state -> resolveUserState(state))
        .b(io.reactivex.h.a_2.b())
        .c(MainActivityViewState.builder()
            .error(RetryException.buildMessage())
            .build())
        .c((d<MainActivityViewState>) stateSubject::a));


    disposables.a(this.repository.load()
        .c(DataGatherState.error(RetryException.buildMessage()))
        .b(io.reactivex.h.a_2.b())
        .c((d<DataGatherState<DashBoard>>) state -> {
          publishUser(state);
        }));
  }

  private static boolean isNetworkReady(Long time) {
    return UserSession.isLoggedIn();
  }

  private static m<DataGatherState<LiveResponse>> loadAfterDelay(Long time) {
    return LivesLoader.load().c();
  }

  /**
   * Three outcomes: a failed load becomes an error state; a response whose login is not 1, for
   * example 0, runs logout and repository.clear and ends as loggedOut(true); login 1 yields a
   * lives state carrying the response.
   */
  private m resolveUserState(DataGatherState state) {
    if (state.isFailed()) {
      return j.b(MainActivityViewState.builder()
          .error(state.getError())
          .build());
    }
    LiveResponse response = (LiveResponse) state.getData();
    // A login value other than 1 means the session is no longer valid
    if (response.getLogin().intValue() != 1) {
      return UserApiClient.logout()
          .a(repository.clear(),
              (first, second) -> alwaysTrue(first, second))
          .b(value -> toResult(value));
    }

    return j.b(MainActivityViewState.builder()
        .lives(response)
        .build());
  }

  /**
   * Ignores both results, so the logged-out state is produced whatever logout and clear report.
   */
  private static Boolean alwaysTrue(DataGatherState first, DataGatherState second) {
    return true;
  }

  private static m toResult(Boolean value) {
    return j.b(MainActivityViewState.builder()
        .loggedOut(true)
        .build());
  }

  /**
   * A failure here uses initializeError rather than error, keeping dashboard failures apart from
   * lives failures in the view state.
   */
  private void publishUser(DataGatherState<DashBoard> state) {
    if (state.isFailed()) {
      stateSubject.a(MainActivityViewState.builder()
          .initializeError(state.getError())
          .build());
    } else {
      stateSubject.a(MainActivityViewState.builder()
          .user(state.getData().getUser())
          .build());
    }
  }

  /**
   * Loads the dashboard again; the user or the failure comes as a new state.
   */
  void reload() {
    repository.refresh();
  }

  j<MainActivityViewState> getResult() {
    return result;
  }

  j<MainActivityViewState> getViewState() {
    return result;
  }

  void uploadAvatar(Bitmap bitmap) {
    disposables.a(AvatarUploader.uploadAvatar(bitmap)
        .b(state -> toOptionalValue(state))
        .b()
        .d(DataGatherState.loading())
        .b(io.reactivex.h.a_2.b())
        .c(DataGatherState.error(ExceptionBuilder.create().add(UploadAvatarException.buildMessage())
            .add(RetryException.buildMessage())
            .build()))
        .f(state -> ensureLoaded(state))
        .a(io.reactivex.a.b.a_2.a())
        .c((d<DataGatherState>) state -> publishUploadResult(state)));
  }

  // A failed upload is shown at once, as ActivityMain renders no error field; a success arrives
  // through the refreshed dashboard.
  private void publishUploadResult(DataGatherState state) {
    if (state.isFailed()) {
      DialogUtil.makeToast(state.getError().getFullMessage());
    }
  }

  /**
   * Drops the payload of a successful upload and keeps only success(true); a failure keeps its
   * original error.
   */
  private static DataGatherState toOptionalValue(DataGatherState state) {
    if (state.isFailed()) {
      return DataGatherState.error(state.getError());
    }

    return DataGatherState.success(Boolean.valueOf(true));
  }

  // Refreshes the repository once the upload has finished successfully
  private m ensureLoaded(DataGatherState state) {
    // Loading and failed states pass through without a refresh, so refresh runs only for the
    // success state.
    if (!state.isLoading() && !state.isFailed()) {
      repository.refresh();
    }
    return j.b(state);
  }

  @Override
  protected void onCleared() {
    disposables.c();
    super.onCleared();
  }
}
