/*
 * Supplies MainViewModel instances to ViewModelProvider, each built with the one repository given
 * to this factory.
 */
package app.view.main;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardRepository;

public class MainViewModelFactory implements ViewModelProvider.Factory {
  private DashboardRepository repository;

  @Override
  public ViewModel create(Class modelClass) {
    return createViewModel(modelClass);
  }

  public MainViewModelFactory(DashboardRepository repository) {
    this.repository = repository;
  }

  /**
   * modelClass is ignored, so any requested class gets a MainViewModel.
   */
  public MainViewModel createViewModel(Class modelClass) {
    return new MainViewModel(repository);
  }
}
