/*
 * Builds MobileVerificationComponent from an ApplicationComponent, its only dependency.
 * appComponent rejects null, and build throws IllegalStateException if appComponent was never set.
 */
package app.view.mobileVerification;

import app.di.component.ApplicationComponent;
import dagger.internal.Preconditions;

public final class DaggerMobileVerificationComponent implements MobileVerificationComponent {
  private ApplicationComponent appComponent;

  private DaggerMobileVerificationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public VerifyMobileViewModelFactory viewModelFactory() {
    // Each call makes a new factory around getDataSource's result and fails if that result is
    // null.
    return new VerifyMobileViewModelFactory(Preconditions.checkNotNull(
      appComponent.getDataSource(),
      "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private ApplicationComponent appComponent;

    private Builder() {}

    public MobileVerificationComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMobileVerificationComponent(this);
    }

    public Builder appComponent(ApplicationComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
