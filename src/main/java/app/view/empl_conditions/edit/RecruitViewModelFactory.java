package app.view.empl_conditions.edit;

import androidx.lifecycle.u;
import androidx.lifecycle.v;

import app.dashboard.DashboardRepository;

/**
 * Ignores the requested class and always builds a RecruitViewModel over the repository.
 */
public class RecruitViewModelFactory implements v.b_2 {
  private DashboardRepository repository;

  @Override
  public u a(Class modelClass) {
    return this.createRecruitViewModel(modelClass);
  }

  public RecruitViewModelFactory(DashboardRepository repository) {
    this.repository = repository;
  }

  public RecruitViewModel createRecruitViewModel(Class modelClass) {
    return new RecruitViewModel(this.repository);

  }
}
