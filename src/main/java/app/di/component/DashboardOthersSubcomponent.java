/*
 * Declares the dashboard-others presenter accessor, and viewModelFactory as a second name that
 * only forwards to it.
 */
package app.di.component;

import app.view.dashboardOthers.DashboardOthersPresenter;

public interface DashboardOthersSubcomponent {
    DashboardOthersPresenter getDashboardOthersPresenter();

    /**
     * The screen's name for getDashboardOthersPresenter().
     */
    default DashboardOthersPresenter viewModelFactory() {
        return getDashboardOthersPresenter();
    }
}
