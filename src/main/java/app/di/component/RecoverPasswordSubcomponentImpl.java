/*
 * Supplies RecoverPasswordViewModelFactory objects built around the parent component's user API
 * client. The Builder takes that parent under two names, rejects null and will not build without
 * it. The instance then asks the parent again on every request instead of keeping a client of its
 * own.
 */
package app.di.component;

import app.view.recoverPassword.recoverPasswordByEmail.RecoverPasswordViewModelFactory;
import dagger.internal.Preconditions;

public final class RecoverPasswordSubcomponentImpl implements RecoverPasswordSubcomponent {
    private ApplicationComponent applicationComponent;

    private RecoverPasswordSubcomponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public RecoverPasswordViewModelFactory getRecoverPasswordPresenter() {
        // With ApplicationComponentImpl as the parent, getBusinessLogic constructs a new
        // UserApiClient each time, so every factory gets its own client.
        return new RecoverPasswordViewModelFactory(Preconditions.checkNotNull(applicationComponent.getBusinessLogic(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public RecoverPasswordSubcomponent build() {
            if (applicationComponent == null) {
                // Reached only when no setter was called, since both setters throw on null.
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new RecoverPasswordSubcomponentImpl(this);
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
