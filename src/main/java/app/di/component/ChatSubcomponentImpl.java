/*
 * Builds ChatViewModelFactory instances for the chat screen from a parent ApplicationComponent.
 * Each getChatPresenter call gathers four arguments afresh: the parent's user API client, the
 * parent's chat socket client, and one value each from the static calls on ChatModuleFactory and
 * ChatModule. The Builder must receive the parent, under either setter name, before build will
 * succeed.
 */
package app.di.component;

import app.injection.ChatModule;
import app.view.chat.ChatModuleFactory;
import app.view.chat.ChatViewModelFactory;
import dagger.internal.Preconditions;

public final class ChatSubcomponentImpl implements ChatSubcomponent {
    private ApplicationComponent applicationComponent;

    private ChatSubcomponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public ChatViewModelFactory getChatPresenter() {
        // Arguments are evaluated left to right, so if provideChatLogicOrThrow throws,
        // getBusinessLogic has already run, getApiService is never called and no factory is made.
        return new ChatViewModelFactory(Preconditions.checkNotNull(applicationComponent.getBusinessLogic(), "Cannot return null from a non-@Nullable component method"),
                ChatModuleFactory.provideChatLogicOrThrow(),
                ChatModule.create(),
                Preconditions.checkNotNull(applicationComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public ChatSubcomponent build() {
            if (applicationComponent == null) {
                // Thrown when neither applicationComponent nor appComponent was called on this
                // builder.
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new ChatSubcomponentImpl(this);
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
