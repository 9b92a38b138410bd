/*
 * Serves the dashboard screen from a parent ApplicationComponent, which AppComponentHolder
 * supplies when it first builds this subcomponent. Both getters read the parent's dashboard
 * repository on every call, so with ApplicationComponentImpl as the parent they see the same
 * cached repository. Unlike most of its siblings, this Builder has only the applicationComponent
 * setter.
 */
package app.di.component;

import app.garvoVio.UserRelationApi;
import app.dashboard.DashboardRepository;
import app.view.dashboard.DashboardViewModelFactory;
import dagger.internal.Preconditions;

public final class DashboardSubcomponentImpl implements DashboardSubcomponent {
    private ApplicationComponent applicationComponent;

    private DashboardSubcomponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public DashboardViewModelFactory getDashboardPresenter() {
        // A new UserRelationApi is made for every factory; only the repository comes from the
        // parent.
        return new DashboardViewModelFactory(Preconditions.checkNotNull(applicationComponent.getDataSource(), "Cannot return null from a non-@Nullable component method"), new UserRelationApi());
    }

    @Override
    public DashboardRepository getDataSource() {
        // Re-exposes the parent's repository with a null check, so code that holds only this
        // subcomponent can still reach it.
        return Preconditions.checkNotNull(applicationComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public DashboardSubcomponent build() {
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DashboardSubcomponentImpl(this);
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
