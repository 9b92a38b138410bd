/*
 * Builds ProfileViewModelFactory objects around the parent component's dashboard repository. The
 * Builder requires the parent, accepts it through applicationComponent or appComponent, and passes
 * it to the instance, which reads the repository again for each new factory.
 */
package app.di.component;

import app.view.userProfile.ProfileViewModelFactory;
import dagger.internal.Preconditions;

public final class UserProfileSubcomponentImpl implements UserProfileSubcomponent {
    private ApplicationComponent applicationComponent;

    private UserProfileSubcomponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public ProfileViewModelFactory getUserProfilePresenter() {
        // If the parent yields null, NullPointerException with the shown message is thrown and no
        // factory is made.
        return new ProfileViewModelFactory(Preconditions.checkNotNull(applicationComponent.getDataSource(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public UserProfileSubcomponent build() {
            // Reached only when neither setter was called.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new UserProfileSubcomponentImpl(this);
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
