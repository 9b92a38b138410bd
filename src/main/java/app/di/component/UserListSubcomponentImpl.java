/*
 * Unlike the other subcomponents, builds its graph without any ApplicationComponent, from a
 * UserListModule that build creates. initialize wraps the module's UserRelationApi factory in
 * DoubleCheck, so every UsersPager this instance makes shares one API object. Each
 * getUserListPresenter call still creates a new pager and a new factory around that pager.
 */
package app.di.component;

import app.garvoVio.UserRelationApi;
import app.injection.UserListModule;
import app.injection.UserListProviderModule;
import app.view.userList.UsersPager;
import app.view.userList.UsersViewModelFactory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class UserListSubcomponentImpl implements UserListSubcomponent {
    private Provider<UserRelationApi> userRelationApiProvider;

    private UserListSubcomponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The user list screen's name for builder(): a new builder on every call.
     */
    public static Builder getInstance() {
        return builder();
    }

    private UsersPager createUsersPager() {
        // Reads the cached UserRelationApi; the first call here causes it to be created.
        return new UsersPager(userRelationApiProvider.get());
    }

    private void initialize(final Builder builder) {
        this.userRelationApiProvider = DoubleCheck.provider(UserListProviderModule.create(builder.userListModule));
    }

    @Override
    public UsersViewModelFactory getUserListPresenter() {
        return new UsersViewModelFactory(createUsersPager());
    }

    public static final class Builder {
        private UserListModule userListModule;

        private Builder() {
        }

        public UserListSubcomponent build() {
            if (userListModule == null) {
                // The builder has no setter for the module, so this default is always the one
                // used.
                this.userListModule = new UserListModule();
            }
            return new UserListSubcomponentImpl(this);
        }

        /**
         * The user list screen's name for build().
         */
        public UserListSubcomponent getComponent() {
            return build();
        }
    }
}
