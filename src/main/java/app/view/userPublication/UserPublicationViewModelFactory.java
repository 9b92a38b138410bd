/*
 * Supplies UserPublicationViewModel with the repository and scheduler given to its constructor.
 */
package app.view.userPublication;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardRepository;

import io.reactivex.Scheduler;

public class UserPublicationViewModelFactory implements ViewModelProvider.Factory {
  private DashboardRepository repository;
  private Scheduler scheduler;

  public UserPublicationViewModelFactory(DashboardRepository repository, Scheduler scheduler) {
    this.repository = repository;
    this.scheduler = scheduler;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // Every call builds a new UserPublicationViewModel whatever modelClass is; the activity asks
    // only for that class.
    return (T) new UserPublicationViewModel(repository, scheduler);
  }
}
