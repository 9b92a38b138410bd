/*
 * Creates a DashboardOthersPresenter for each request from a parent ApplicationComponent that is
 * set through the Builder. The presenter receives a UserRelationApi made here rather than taken
 * from the parent, along with the parent's notification service and user API client. build refuses
 * to run until a parent has been given.
 */
package app.di.component;

import app.garvoVio.UserRelationApi;
import app.view.dashboardOthers.DashboardOthersPresenter;
import dagger.internal.Preconditions;

public final class DashboardOthersSubcomponentImpl implements DashboardOthersSubcomponent {
    private ApplicationComponent applicationComponent;

    private DashboardOthersSubcomponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public DashboardOthersPresenter getDashboardOthersPresenter() {
        // Arguments are built in order: the UserRelationApi is created first, and then a null from
        // either parent getter throws NullPointerException with the shown message before the
        // presenter is constructed.
        return new DashboardOthersPresenter(new UserRelationApi(), Preconditions.checkNotNull(applicationComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getBusinessLogic(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public DashboardOthersSubcomponent build() {
            if (applicationComponent == null) {
                // Stops a build with no parent; without this check, the first presenter request
                // would instead fail with a NullPointerException on the null reference.
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DashboardOthersSubcomponentImpl(this);
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Same as applicationComponent; the screen calls it by this name.
         */
        public Builder appComponent(ApplicationComponent applicationComponent) {
            return applicationComponent(applicationComponent);
        }
    }
}
