/*
 * Builds Step1ViewModelFactory from an ApplicationComponent: the builder requires that component,
 * and each viewModelFactory call makes a new factory from its business logic plus a captcha
 * provider.
 */
package app.view.recoverPassword.step1;

import app.di.component.ApplicationComponent;
import app.injection.CaptchaLogicFactory;

import dagger.internal.Preconditions;

public final class Step1ComponentImpl implements Step1Component {
  private ApplicationComponent appComponent;

  private Step1ComponentImpl(Builder builder) {
    this.initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public Step1ViewModelFactory viewModelFactory() {
    // A new factory per call; getBusinessLogic must not return null, and the captcha provider
    // comes from a static call rather than from appComponent.
    return new Step1ViewModelFactory(Preconditions.checkNotNull(appComponent.getBusinessLogic(), "Cannot return null from a non-@Nullable component method"), CaptchaLogicFactory.provideCaptchaProvider());
  }

  public static final class Builder {
    private ApplicationComponent appComponent;

    private Builder() {
    }

    public Step1Component build() {
      // build fails fast when appComponent was never set.
      if (appComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new Step1ComponentImpl(this);
    }

    public Builder appComponent(ApplicationComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
