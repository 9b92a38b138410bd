/*
 * Builds SignUp1Component. Builder.setAppModule takes an ApplicationComponent and rejects null
 * through Preconditions.checkNotNull. build throws IllegalStateException when none was set, and
 * otherwise copies it into a new component. Each call to viewModelFactory creates a new
 * ViewModelFactory around appComponent.getBusinessLogic() and fails if that returns null.
 */
package app.view.signUp1;

import app.di.component.ApplicationComponent;
import dagger.internal.Preconditions;

public final class DaggerSignUp1Component implements SignUp1Component {
    private ApplicationComponent appComponent;

    private DaggerSignUp1Component(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.appComponent = builder.appModule;
    }

    @Override
    public ViewModelFactory viewModelFactory() {
        // A new factory is made on each call, all sharing the same business-logic object from the
        // application component.
        return new ViewModelFactory(Preconditions.checkNotNull(appComponent.getBusinessLogic(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent appModule;

        private Builder() {
        }

        public SignUp1Component build() {
            if (appModule == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerSignUp1Component(this);
            }
        }

        public Builder setAppModule(ApplicationComponent appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
