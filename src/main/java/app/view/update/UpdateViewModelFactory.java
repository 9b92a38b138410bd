/*
 * Creates UpdateViewModel instances that carry the VersionInfoLoader it was given, whatever class
 * is requested.
 */
package app.view.update;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class UpdateViewModelFactory implements ViewModelProvider.Factory {
    
    private VersionInfoLoader repository;
    
    public UpdateViewModelFactory(VersionInfoLoader repository) {
        this.repository = repository;
    }
    
    /**
     * modelClass is not consulted; every call returns a new view model on the same repository.
     */
    public UpdateViewModel createViewModel(Class modelClass) {
        return new UpdateViewModel(repository);
    }
    
    @Override
    public ViewModel create(Class modelClass) {
        return createViewModel(modelClass);
    }
}
