/*
 * Supplies the sign-up view model factory from an ApplicationComponent. The builder takes that
 * component and rejects null, and build refuses to run without it. Each getViewModelFactory call
 * wraps the component's business logic in a new SignUpViewModelFactory.
 */
package app.view.signUp2;

import app.di.component.ApplicationComponent;

import dagger.internal.Preconditions;

public final class DaggerSignUpComponent implements SignUpComponent {
    private ApplicationComponent appComponent;

    private DaggerSignUpComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public SignUpViewModelFactory getViewModelFactory() {
        // Nothing is cached: every call constructs a new factory. A null from getBusinessLogic
        // raises NullPointerException with the given message.
        return new SignUpViewModelFactory(Preconditions
                .checkNotNull(appComponent.getBusinessLogic(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent appComponent;

        private Builder() {
        }

        public SignUpComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSignUpComponent(this);
        }

        public Builder appComponent(ApplicationComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
