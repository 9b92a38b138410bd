package app.view.userCertificate.editor;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardRepository;

/**
 * Builds the certificate form's UserCertificateEditViewModel over the given repository, whatever
 * class is asked for.
 */
public class UserCertificateEditViewModelFactory implements ViewModelProvider.Factory {

    private final DashboardRepository repository;

    public UserCertificateEditViewModelFactory(DashboardRepository repository) {
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new UserCertificateEditViewModel(repository);
    }
}
