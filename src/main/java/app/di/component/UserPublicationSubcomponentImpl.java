/*
 * Creates UserPublicationViewModelFactory objects from two dependencies of the parent component:
 * the dashboard repository and the io.reactivex.p value returned by getRxScheduler. Both are read
 * from the parent on every request. With ApplicationComponentImpl as the parent, both come from
 * DoubleCheck providers, so each factory is new while the dependencies it holds are shared.
 */
package app.di.component;

import app.view.userPublication.UserPublicationViewModelFactory;
import dagger.internal.Preconditions;

public final class UserPublicationSubcomponentImpl implements UserPublicationSubcomponent {
    private ApplicationComponent applicationComponent;

    private UserPublicationSubcomponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public UserPublicationViewModelFactory getUserPublicationPresenter() {
        // The repository is fetched and null-checked first, so a null there throws before
        // getRxScheduler is called.
        return new UserPublicationViewModelFactory(Preconditions.checkNotNull(applicationComponent.getDataSource(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getRxScheduler(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public UserPublicationSubcomponent build() {
            // Throws IllegalStateException when the builder never received a parent.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new UserPublicationSubcomponentImpl(this);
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
