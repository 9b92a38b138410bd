/*
 * Declares what AppComponentHolder's dashboard subcomponent exposes: a view model factory and the
 * dashboard repository.
 */
package app.di.component;

import app.dashboard.DashboardRepository;
import app.view.dashboard.DashboardViewModelFactory;

public interface DashboardSubcomponent {
    DashboardViewModelFactory getDashboardPresenter();
    DashboardRepository getDataSource();

}
