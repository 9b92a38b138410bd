/*
 * Builds the password change screen's dependencies from a ChangePasswordModule. The builder
 * requires a module, initialize wraps the module's view factory in a DoubleCheck provider, and
 * getPresenter pairs that view with a new ChangePasswordModel.
 */
package app.view.changePassword;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChangePasswordComponent implements ChangePasswordComponent {
  private Provider<ChangePasswordContract.ChangePasswordView> viewProvider;

  private DaggerChangePasswordComponent(DaggerChangePasswordComponentBuilder builder) {
    initialize(builder);
  }

  public static DaggerChangePasswordComponentBuilder builder() {
    return new DaggerChangePasswordComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DaggerChangePasswordComponentBuilder builder) {
    // DoubleCheck keeps the first view the factory returns, so every presenter from this component
    // gets the same view.
    this.viewProvider =
        DoubleCheck.provider(ChangePasswordModule_ProvideViewFactory.create(builder.changePasswordModule));
  }

  @Override
  public ChangePasswordPresenter getPresenter() {
    // Each call creates a new presenter and a new model; only the view is shared between them.
    return new ChangePasswordPresenter(
        viewProvider.get(), new ChangePasswordModel());
  }

  public static final class DaggerChangePasswordComponentBuilder {
    private ChangePasswordModule changePasswordModule;

    private DaggerChangePasswordComponentBuilder() {}

    public ChangePasswordComponent build() {
      // build throws IllegalStateException when changePasswordModule was never called, because the
      // view can only come from the module.
      if (changePasswordModule == null) {
        throw new IllegalStateException(ChangePasswordModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChangePasswordComponent(this);
    }

    public DaggerChangePasswordComponentBuilder changePasswordModule(ChangePasswordModule changePasswordModule) {
      // A null module is rejected here, when it is passed in, instead of later in build.
      this.changePasswordModule = Preconditions.checkNotNull(changePasswordModule);
      return this;
    }
  }
}
