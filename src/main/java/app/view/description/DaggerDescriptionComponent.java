/*
 * Builds the description screen's component from an ApplicationComponent and hands out
 * DescriptionViewModelFactory instances. The builder must be given a non-null component before
 * build, or build throws IllegalStateException. Each viewModelFactory call creates a new factory
 * from the app component's data source and business logic, and rejects null from either one.
 */
package app.view.description;

import app.di.component.ApplicationComponent;
import dagger.internal.Preconditions;

public final class DaggerDescriptionComponent implements DescriptionComponent {
    private ApplicationComponent appComponent;

    private DaggerDescriptionComponent(DaggerDescriptionComponentBuilder builder) {
        initialize(builder);
    }

    public static DaggerDescriptionComponentBuilder builder() {
        return new DaggerDescriptionComponentBuilder();
    }

    private void initialize(final DaggerDescriptionComponentBuilder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public DescriptionViewModelFactory viewModelFactory() {
        // The data source fills the factory's navigator parameter and the business logic fills its
        // repository parameter, matching the constructor order of DashboardRepository then
        // UserApiClient.
        return new DescriptionViewModelFactory(
                Preconditions.checkNotNull(
                        appComponent.getDataSource()
                        , "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        appComponent.getBusinessLogic()
                        , "Cannot return null from a non-@Nullable component method"));
    }

    public static final class DaggerDescriptionComponentBuilder {
        private ApplicationComponent appComponent;

        private DaggerDescriptionComponentBuilder() {
        }

        public DescriptionComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDescriptionComponent(this);
        }

        public DaggerDescriptionComponentBuilder appComponent(ApplicationComponent appComponent) {
            // A null argument fails here at once, so the check in build only fires when
            // appComponent was never called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
