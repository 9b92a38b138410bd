/*
 * Declares the one accessor that supplies the alumni finder screen's view model factory.
 */
package app.di.component;

import app.view.alumniFinder.AlumniViewModelFactory;

public interface AlumniFinderSubcomponent {
    public AlumniViewModelFactory getAlumniFinderPresenter();
}
