/*
 * Creates VerifyMobileViewModel with the repository passed in at construction. create ignores the
 * requested class, so any class asked of this factory yields a VerifyMobileViewModel.
 */
package app.view.mobileVerification;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardRepository;

public class VerifyMobileViewModelFactory implements ViewModelProvider.Factory{
	private DashboardRepository repository;

	public VerifyMobileViewModelFactory(DashboardRepository repository) {
		this.repository = repository;
	}

	@Override
	public ViewModel create(Class modelClass) {
		return createViewModel(modelClass);
	}

	public VerifyMobileViewModel createViewModel(Class modelClass) {
		return new VerifyMobileViewModel(repository);
	}
}
