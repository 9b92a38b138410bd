package app.view.mobileVerification;

import androidx.lifecycle.u;
import androidx.lifecycle.v;

import app.dashboard.DashboardRepository;

/**
 * Ignores the requested class and always builds VerifyMobileViewModel with the injected
 * repository.
 */
public class VerifyMobileViewModelFactory implements v.b_2{
	private DashboardRepository repository;

	public VerifyMobileViewModelFactory(DashboardRepository repository) {
		this.repository = repository;
	}

	@Override
	public u a(Class modelClass) {
		return createViewModel(modelClass);
	}

	public VerifyMobileViewModel createViewModel(Class modelClass) {
		return new VerifyMobileViewModel(repository);
	}
}
