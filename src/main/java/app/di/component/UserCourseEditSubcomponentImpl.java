/*
 * Builds UserCourseEditViewModelFactory objects from two dependencies of the parent component, the
 * dashboard repository and the user API client. Its Builder has only the applicationComponent
 * setter, with no appComponent alias.
 */
package app.di.component;

import app.view.userCourse.edit.UserCourseEditViewModelFactory;
import dagger.internal.Preconditions;

public final class UserCourseEditSubcomponentImpl implements UserCourseEditSubcomponent {
    private ApplicationComponent applicationComponent;

    private UserCourseEditSubcomponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public UserCourseEditViewModelFactory getUserCourseEditPresenter() {
        // The repository is fetched and checked before the client, so a null repository throws
        // before getBusinessLogic runs.
        return new UserCourseEditViewModelFactory(Preconditions.checkNotNull(applicationComponent.getDataSource(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getBusinessLogic(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public UserCourseEditSubcomponent build() {
            // Throws IllegalStateException when no parent was set.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new UserCourseEditSubcomponentImpl(this);
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
