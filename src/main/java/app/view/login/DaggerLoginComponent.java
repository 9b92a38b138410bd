/*
 * Generated Dagger component that takes the application component and, on each call, builds a
 * LoginViewModelFactory from its business-logic object. The Builder requires the application
 * component before build.
 */
package app.view.login;

import app.di.component.ApplicationComponent;
import dagger.internal.Preconditions;

public final class DaggerLoginComponent implements LoginComponent {
  private ApplicationComponent appComponent;

  private DaggerLoginComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;

  }

  @Override
  public LoginViewModelFactory getViewModelFactory() {
    // Each call makes a new factory; a null from getBusinessLogic throws instead of reaching the
    // factory.
    return
        new LoginViewModelFactory(
            Preconditions.checkNotNull(
                appComponent.getBusinessLogic(),
                "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private ApplicationComponent appComponent;

    private Builder() {}


    /**
     * build throws IllegalStateException if setAppComponent was never called.
     */
    public LoginComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    /**
     * Sets the value for the {@link #appComponent} property.
     * @param appComponent the appComponent to set
     * @return this builder
     */
    public Builder setAppComponent(ApplicationComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
