/*
 * Builds the factory for the step-two view model from an ApplicationComponent. Call builder(),
 * then pass appComponent, then call build(). Each viewModelFactory() call then makes a new
 * ViewModelFactory around appComponent.getBusinessLogic().
 */
package app.view.recoverPassword.step2_confirmRecoveryCod;

import app.di.component.ApplicationComponent;
import dagger.internal.Preconditions;

public final class DaggerRecoveryPasswordStep2Component implements RecoveryPasswordStep2Component {
    private ApplicationComponent appComponent;

    private DaggerRecoveryPasswordStep2Component(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(Preconditions.checkNotNull(appComponent.getBusinessLogic(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent appComponent;

        private Builder() {
        }

        /**
         * Null is rejected here with a NullPointerException, so a missing component fails at this
         * call rather than later in build.
         */
        public Builder appComponent(ApplicationComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public RecoveryPasswordStep2Component build() {
            // Reached when appComponent(...) was never called; the message names the missing
            // component type.
            if (appComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRecoveryPasswordStep2Component(this);
        }
    }
}
