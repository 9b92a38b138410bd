/*
 * Creates UpdateViewModelFactory objects from the parent ApplicationComponent's version info
 * loader, which is read again on each request; the splash subcomponent reads the same getter. Its
 * Builder follows the shared pattern of a null-checked parent setter, an appComponent alias, and a
 * build that throws IllegalStateException when no parent was given.
 */
package app.di.component;

import app.view.update.UpdateViewModelFactory;
import dagger.internal.Preconditions;

public final class UpdateSubcomponentImpl implements UpdateSubcomponent {
    private ApplicationComponent applicationComponent;

    private UpdateSubcomponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public UpdateViewModelFactory getUpdatePresenter() {
        // With ApplicationComponentImpl as the parent, the loader is cached, so update and splash
        // factories built from one component receive the same loader object.
        return new UpdateViewModelFactory(Preconditions.checkNotNull(applicationComponent.getUpdateComponent(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public UpdateSubcomponent build() {
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new UpdateSubcomponentImpl(this);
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
