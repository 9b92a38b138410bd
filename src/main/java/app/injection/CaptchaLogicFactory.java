/*
 * Dagger factory for CaptchaProvider: get, provideCaptchaLogicInstance and provideCaptchaProvider
 * all end in CaptchaLogicModule.provideCaptchaLogic, so each call returns a new provider. A null
 * from the module raises NullPointerException with the message shown, and the stateless factory is
 * shared as one INSTANCE.
 */
package app.injection;

import app.garvoVio.CaptchaProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CaptchaLogicFactory implements Factory<CaptchaProvider> {
  private static final CaptchaLogicFactory INSTANCE = new CaptchaLogicFactory();

  @Override
  public CaptchaProvider get() {
    return provideCaptchaLogicInstance();
  }

  public static CaptchaProvider provideCaptchaLogicInstance() {
    return proxyProvideCaptchaLogic();
  }

  /**
   * The recovery step 1 component's name for provideCaptchaLogicInstance().
   */
  public static CaptchaProvider provideCaptchaProvider() {
    return provideCaptchaLogicInstance();
  }

  public static CaptchaProvider proxyProvideCaptchaLogic() {
    return Preconditions.checkNotNull(CaptchaLogicModule.provideCaptchaLogic(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
