/*
 * Assembles the application-wide dependency graph from module objects that its Builder either
 * receives or creates as defaults. initialize wraps each factory in DoubleCheck, so the version
 * info loader, context, user API client, dashboard repository, chat socket client and
 * io.reactivex.p value are each created on their first get and reused for the component's
 * lifetime. getBusinessLogic and getSessionManager do not go through those providers and produce
 * their results on every call. The repository provider is handed apiClientProvider, so the order
 * of assignments in initialize matters.
 */
package app.di.component;

import android.content.Context;

import app.garvoVio.UserApiClient;
import app.garvoVio.NotificationService;
import app.chat.ChatSocketClient;
import app.dashboard.DashboardRepository;
import app.injection.ApiModule;
import app.injection.AppModule;
import app.injection.ContextFactory;
import app.injection.DashboardModule;
import app.injection.LegacyModule;
import app.injection.NetworkModule;
import app.injection.PreferenceModule;
import app.injection.RepositoryModule;
import app.injection.RxModule;
import app.injection.SchedulerModule;
import app.injection.NotificationServiceFactory;
import app.injection.UserModule;
import app.injection.ViewUpdateFactory;
import app.view.update.VersionInfoLoader;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationComponentImpl implements ApplicationComponent {
    private Provider<VersionInfoLoader> versionInfoLoaderProvider;
    private Provider<Context> contextProvider;
    private Provider<UserApiClient> apiClientProvider;
    private Provider<DashboardRepository> dashboardRepositoryProvider;
    private Provider<ChatSocketClient> chatSocketClientProvider;
    private Provider<io.reactivex.p> rxSchedulerProvider;
    /**
     * Kept as the module object rather than wrapped in a provider, because getSessionManager
     * passes it to NotificationServiceFactory on every call.
     */
    private NetworkModule networkModule;

    private ApplicationComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // DoubleCheck.provider makes get return one lazily created instance, and it locks so that
        // concurrent first calls still receive the same object.
        this.versionInfoLoaderProvider = DoubleCheck.provider(ViewUpdateFactory.create(builder.appModule));
        this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));
        this.apiClientProvider = DoubleCheck.provider(PreferenceModule.create(builder.userModule));
        // Must come after the apiClientProvider assignment, because the field's current value is
        // passed here and would still be null if this line ran first.
        this.dashboardRepositoryProvider = DoubleCheck.provider(RepositoryModule.create(builder.dashboardModule, apiClientProvider));
        this.chatSocketClientProvider = DoubleCheck.provider(ApiModule.create());
        this.rxSchedulerProvider = DoubleCheck.provider(RxModule.create(builder.schedulerModule));
        // Never null after build, since build substitutes a new NetworkModule when none was set.
        this.networkModule = builder.networkModule;
    }

    @Override
    public VersionInfoLoader getUpdateComponent() {
        return versionInfoLoaderProvider.get();
    }

    @Override
    public DashboardRepository getDataSource() {
        return dashboardRepositoryProvider.get();
    }

    @Override
    public UserApiClient getBusinessLogic() {
        // Constructs a new UserApiClient on each call, so every view model factory that a
        // subcomponent builds from this component receives its own client.
        return new UserApiClient();
    }

    @Override
    public ChatSocketClient getApiService() {
        return chatSocketClientProvider.get();
    }

    @Override
    public io.reactivex.p getRxScheduler() {
        return rxSchedulerProvider.get();
    }

    /**
     * Not cached here, so each call goes through NotificationServiceFactory again.
     */
    @Override
    public NotificationService getSessionManager() {
        return NotificationServiceFactory.provideNotificationService(networkModule);
    }

    /**
     * Collects the module objects. appModule is required; when the other four are left unset,
     * build replaces them with new default instances.
     */
    public static final class Builder {
        private AppModule appModule;
        private UserModule userModule;
        private DashboardModule dashboardModule;
        private SchedulerModule schedulerModule;
        private NetworkModule networkModule;

        private Builder() {
        }

        public ApplicationComponent build() {
            // AppModule is the only module with no default; AppComponentHolder builds it from a
            // Context.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (userModule == null) {
                this.userModule = new UserModule();
            }
            if (dashboardModule == null) {
                this.dashboardModule = new DashboardModule();
            }
            // The builder has no setter for schedulerModule or networkModule, so these two
            // defaults are always the ones used.
            if (schedulerModule == null) {
                this.schedulerModule = new SchedulerModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            // The constructor reads the builder's fields once, so calling a setter after build
            // does not change the component already built.
            return new ApplicationComponentImpl(this);
        }

        public Builder appModule(AppModule appModule) {
            // Null is rejected here with NullPointerException, not later in build.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        // The module contributes no bindings; it is only null-checked.
        @Deprecated
        public Builder legacyModule(LegacyModule legacyModule) {
            Preconditions.checkNotNull(legacyModule);
            return this;
        }

        public Builder dashboardModule(DashboardModule dashboardModule) {
            this.dashboardModule = Preconditions.checkNotNull(dashboardModule);
            return this;
        }

        public Builder userModule(UserModule userModule) {
            this.userModule = Preconditions.checkNotNull(userModule);
            return this;
        }
    }
}
