/*
 * Keeps the recruit screen's state as a stream of MviViewState values pushed into stateSubject.
 * loadRecruit and saveRecruit call UserApiClient, turn each step into a DataGatherState, and map
 * it to a state with a single field set. RecruitActivity subscribes through observeState and
 * renders each state. A successful save also refreshes the DashboardRepository before reporting
 * saved.
 */
package app.view.empl_conditions.edit;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserApiClient;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.DataGatherState;
import app.dashboard.DashboardRepository;
import app.exception.RetryException;
import app.view.empl_conditions.RecruitModel;

import io.reactivex.j;

public class RecruitViewModel extends ViewModel {
  private final io.reactivex.i.b_2<MviViewState<RecruitModel>> stateSubject = io.reactivex.i.b_2.b();
  private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

  private DashboardRepository repository;

  public RecruitViewModel(DashboardRepository repository) {
    this.repository = repository;
  }

  public j<MviViewState<RecruitModel>> observeState() {
    return stateSubject
        .b(io.reactivex.h.a_2.b())
        .c(MviViewState.<RecruitModel>newBuilder().setError(RetryException.buildMessage()).build())
        .b(1)
        .c(0);
  }

  /**
   * Called on every activity start, so each start sends a fresh settings request.
   */
  void loadRecruit() {
    disposables.a(
        UserApiClient.getRecruitSettings()
            .b(io.reactivex.h.a_2.b())
            .c()
            .d(DataGatherState.loading())
            .c(DataGatherState.error(RetryException.buildMessage()))
            .c(this::handleLoadResult)
    );
  }

  private void handleLoadResult(DataGatherState<RecruitModel> result) {
    // Loading becomes initializing, failure becomes initializeError so the activity stops at its
    // error view, and data refills the form.
    if (result.isLoading()) {
      stateSubject.a(MviViewState.<RecruitModel>newBuilder().setInitializing(true).build());
    } else if (result.isFailed()) {
      stateSubject.a(MviViewState.<RecruitModel>newBuilder().setInitializeError(result.getError()).build());
    } else {
      stateSubject.a(MviViewState.<RecruitModel>newBuilder().setData(result.getData()).build());
    }
  }

  public void saveRecruit(RecruitModel recruit) {
    disposables.a(
        UserApiClient.saveRecruitSettings(recruit)
            .c()
            .d(DataGatherState.loading())
            .c(DataGatherState.error(RetryException.buildMessage()))
            .c(this::handleSaveResult)
    );
  }

  private void handleSaveResult(DataGatherState<RecruitModel> result) {
    // Failures use the plain error field, not initializeError, so the form stays filled and only a
    // dialog appears.
    if (result.isFailed()) {
      stateSubject.a(MviViewState.<RecruitModel>newBuilder().setError(result.getError()).build());
    } else if (result.isLoading()) {
      stateSubject.a(MviViewState.<RecruitModel>newBuilder().setSavingInProgress(true).build());
    } else {
      // The refresh is requested before the saved state goes out; the activity closes as soon as
      // it sees saved.
      repository.refresh();
      stateSubject.a(MviViewState.<RecruitModel>newBuilder().setSaved(true).build());
    }
  }

  @Override
  protected void onCleared() {
    disposables.c();
    super.onCleared();
  }
}
