/*
 * Runs the load, save and delete calls for one publication and turns each outcome into an
 * MviViewState handed to resultSubject, which the activity reads through observeResult. In add
 * mode, fetchCurrentUser instead builds an empty publication whose only author is the current user
 * taken from DashboardRepository. Successful saves and deletes call repository.refresh(). All
 * subscriptions are kept in disposables and cleared in onCleared.
 */
package app.view.userPublication;

import androidx.lifecycle.ViewModel;

import app.garvoVio.PublicationApi;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.DashBoard;
import app.garvoVio.model.entityObject.Member;
import app.garvoVio.model.entityObject.UserPublication;
import app.garvoVio.model.entityObject.UserPublicationSpec;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.mvi.MviViewState;
import app.dashboard.DashboardRepository;
import app.exception.RetryException;
import app.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;

public class UserPublicationViewModel extends ViewModel {
  private DashboardRepository repository;
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Shared by all four request methods; each state they build is passed to its a method.
   */
  private final io.reactivex.i.a_2<MviViewState<UserPublication>> resultSubject =
      io.reactivex.i.a_2.b();
  /**
   * Injected by the factory and used only in the three PublicationApi chains.
   */
  private Scheduler scheduler;

  public UserPublicationViewModel(DashboardRepository repository, Scheduler scheduler) {
    this.repository = repository;
    this.scheduler = scheduler;
  }

  Observable<MviViewState<UserPublication>> observeResult() {
    return resultSubject;
  }


  /**
   * Builds a chain from the API call, the scheduler, toPublicationResult, a prebuilt initializing
   * state and a prebuilt RetryException initialize error, ending in resultSubject.
   */
  public void loadPublication(String requestId) {
    disposables.add(PublicationApi.getPublication(requestId)
        .b(scheduler)
        .c(UserPublicationViewModel::toPublicationResult)
        .c()
        .d(MviViewState.<UserPublication>newBuilder().initializing(true).build())
        .c(MviViewState.<UserPublication>newBuilder().initializeError(RetryException.create()).build())
        .c(resultSubject::a));
  }

  /**
   * A failed load becomes an initialize error, which the activity shows in em and which keeps it
   * from filling the form. Otherwise the state carries the loaded publication as its data.
   */
  private static MviViewState<UserPublication> toPublicationResult(DataGatherState<UserPublication> d) {
    if (d.isFailed())
      return MviViewState.<UserPublication>newBuilder().initializeError(d.getError()).build();
    else
      return MviViewState.<UserPublication>newBuilder().data(d.getData()).build();
  }

  /**
   * Same shape as loadPublication, but the prebuilt states are savingInProgress and a plain error,
   * so failures show as dialogs rather than blocking the screen.
   */
  public void savePublication(UserPublication model) {
    disposables.add(PublicationApi.savePublication(model)
        .b(scheduler)
        .c(this::toSaveResult)
        .c()
        .d(MviViewState.<UserPublication>newBuilder().savingInProgress(true).build())
        .c(MviViewState.<UserPublication>newBuilder().error(RetryException.create()).build())
        .c(resultSubject::a));
  }

  private MviViewState<UserPublication> toSaveResult(DataGatherState<Boolean> result) {
    if (result.isFailed()) {
      return MviViewState.<UserPublication>newBuilder().error(result.getError()).build();
    }
    else {
      // The refresh runs only after a successful result, before the saved state is built.
      repository.refresh();
      return MviViewState.<UserPublication>newBuilder().saved(true).build();
    }
  }

  /**
   * Uses savingInProgress as its busy state as well, so the activity's save button is disabled
   * while deleting.
   */
  public void deletePublication(String id) {
    disposables.add(PublicationApi.deletePublication(id)
        .b(scheduler)
        .c(this::toDeleteResult)
        .c()
        .d(MviViewState.<UserPublication>newBuilder().savingInProgress(true).build())
        .c(MviViewState.<UserPublication>newBuilder().error(RetryException.create()).build())
        .c(resultSubject::a));
  }

  /**
   * Mirrors toSaveResult but marks the state deleted, which also makes the activity finish.
   */
  private MviViewState<UserPublication> toDeleteResult(DataGatherState<Boolean> result) {
    if (result.isFailed()) {
      return MviViewState.<UserPublication>newBuilder().error(result.getError()).build();
    }
    else {
      repository.refresh();
      return MviViewState.<UserPublication>newBuilder().deleted(true).build();
    }
  }

  @Override
  protected void onCleared() {
    disposables.clear();
    super.onCleared();
  }

  // a new publication starts with the current user as its only author
  void fetchCurrentUser() {
    // Unlike the API chains, this one has no scheduler step. It maps the dashboard to a Member
    // state, with a prebuilt loading state and a RetryException error state.
    disposables.add(repository.load()
        .map(UserPublicationViewModel::toMember)
        .d(DataGatherState.<Member>loading())
        .c(DataGatherState.<Member>error(RetryException.create()))
        .c(this::publishUserResult));
  }

  private static DataGatherState<Member> toMember(DataGatherState<DashBoard> state) {
    if (state.isFailed())
      return DataGatherState.error(state.getError());
    else {
      // On success the dashboard's user becomes a Member with its name, its image URL and the user
      // itself.
      User user = state.getData().getUser();
      return DataGatherState.success(Member.builder()
          .name(user.getName())
          .imageUrl(StringHelper.toStringOrEmpty(user.getImageUrl()))
          .user(user)
          .build());
    }
  }

  /**
   * Turns the member state into screen states: loading becomes initializing, and any failure
   * becomes a RetryException initialize error, which drops the original error.
   */
  private void publishUserResult(DataGatherState<Member> requestResult) {

    if (requestResult.isLoading())
      resultSubject.a(MviViewState.<UserPublication>newBuilder()
          .initializing(true)
          .build());
    else if (requestResult.isFailed())
      resultSubject.a(MviViewState.<UserPublication>newBuilder()
          .initializeError(RetryException.create()).build());
    else resultSubject.a(MviViewState.<UserPublication>newBuilder()
        .data(UserPublication.builder()
            .id(String.valueOf(0))
            .spec(UserPublicationSpec.builder()
                .authors(Collections.singletonList(requestResult.getData()))
                .build())
            .build()).build());

  }


}
