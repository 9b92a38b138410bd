/*
 * Creates RecruitViewModel instances for ViewModelProviders, handing each one the repository given
 * at construction.
 */
package app.view.empl_conditions.edit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardRepository;

public class RecruitViewModelFactory implements ViewModelProvider.Factory {
  private DashboardRepository repository;

  @Override
  public ViewModel create(Class modelClass) {
    return this.createRecruitViewModel(modelClass);
  }

  public RecruitViewModelFactory(DashboardRepository repository) {
    this.repository = repository;
  }

  /**
   * modelClass is ignored, so every request yields a RecruitViewModel whatever class was asked
   * for.
   */
  public RecruitViewModel createRecruitViewModel(Class modelClass) {
    return new RecruitViewModel(this.repository);

  }
}
