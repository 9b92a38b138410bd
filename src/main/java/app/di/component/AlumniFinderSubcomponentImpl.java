/*
 * Builds AlumniViewModelFactory instances from a parent ApplicationComponent held by reference.
 * The nested Builder must receive that parent before build, or build throws IllegalStateException.
 * The parent is then copied into the instance, and each getAlumniFinderPresenter call makes a new
 * factory from a fresh getBusinessLogic result.
 */
package app.di.component;

import app.view.alumniFinder.AlumniViewModelFactory;
import dagger.internal.Preconditions;

public final class AlumniFinderSubcomponentImpl implements AlumniFinderSubcomponent {
    private ApplicationComponent applicationComponent;

    private AlumniFinderSubcomponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public AlumniViewModelFactory getAlumniFinderPresenter() {
        // Throws NullPointerException with the given message if the parent returns null; nothing
        // is cached, so two calls give two factories.
        return new AlumniViewModelFactory(Preconditions.checkNotNull(applicationComponent.getBusinessLogic(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public AlumniFinderSubcomponent build() {
            if (applicationComponent == null) {
                // The message is the interface's canonical name,
                // app.di.component.ApplicationComponent, followed by must be set.
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new AlumniFinderSubcomponentImpl(this);
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Rejects null when it is set, so the null check in build only fires when no setter
            // was ever called.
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
