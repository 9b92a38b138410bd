/*
 * Supplies the view held by a ChangePasswordModule to DaggerChangePasswordComponent. get, getView
 * and proxyGetView all end in the module's getView, so the instance passed to create is the only
 * source of the view.
 */
package app.view.changePassword;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePasswordModule_ProvideViewFactory implements Factory<ChangePasswordContract.ChangePasswordView> {
  private final ChangePasswordModule module;

  public ChangePasswordModule_ProvideViewFactory(ChangePasswordModule module) {
    this.module = module;
  }

  @Override
  public ChangePasswordContract.ChangePasswordView get() {
    return getView(module);
  }

  public static ChangePasswordContract.ChangePasswordView getView(ChangePasswordModule instance) {
    return proxyGetView(instance);
  }

  public static ChangePasswordModule_ProvideViewFactory create(ChangePasswordModule module) {
    return new ChangePasswordModule_ProvideViewFactory(module);
  }

  public static ChangePasswordContract.ChangePasswordView proxyGetView(ChangePasswordModule instance) {
    // A null view from the module fails here with a NullPointerException that carries this
    // message, instead of reaching the presenter.
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
