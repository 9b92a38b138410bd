/*
 * Builds UserSchoolViewModelFactory objects from the parent component's dashboard repository and
 * user API client, both read again on each request. The Builder offers only applicationComponent,
 * with no alias.
 */
package app.di.component;

import app.view.userSchool.editor.UserSchoolViewModelFactory;
import dagger.internal.Preconditions;

public final class UserSchoolEditorSubcomponentImpl implements UserSchoolEditorSubcomponent {
    private ApplicationComponent applicationComponent;

    private UserSchoolEditorSubcomponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public UserSchoolViewModelFactory getUserSchoolEditorPresenter() {
        // With ApplicationComponentImpl as the parent, factories share one repository but each
        // receives a new client, because getBusinessLogic constructs one per call.
        return new UserSchoolViewModelFactory(Preconditions.checkNotNull(applicationComponent.getDataSource(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getBusinessLogic(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public UserSchoolEditorSubcomponent build() {
            // Throws IllegalStateException when no parent was set.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new UserSchoolEditorSubcomponentImpl(this);
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
