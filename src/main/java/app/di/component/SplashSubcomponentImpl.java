/*
 * Builds SplashViewModelFactory instances around the parent component's version info loader. build
 * checks that a parent was set, and each getSplashPresenter call asks the parent again and makes a
 * new factory.
 */
package app.di.component;

import app.view.splash.SplashViewModelFactory;
import dagger.internal.Preconditions;

public final class SplashSubcomponentImpl implements SplashSubcomponent {
    private ApplicationComponent applicationComponent;

    private SplashSubcomponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public SplashViewModelFactory getSplashPresenter() {
        // With ApplicationComponentImpl as the parent, the loader comes from a DoubleCheck
        // provider, so all splash factories share one loader even though each factory is a new
        // object.
        return new SplashViewModelFactory(Preconditions.checkNotNull(applicationComponent.getUpdateComponent(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public SplashSubcomponent build() {
            if (applicationComponent == null) {
                // The error text is the interface's canonical name followed by must be set.
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new SplashSubcomponentImpl(this);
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
