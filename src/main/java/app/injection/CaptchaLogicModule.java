/*
 * Dagger module whose static method supplies a new CaptchaProvider on every call.
 */
package app.injection;

import app.garvoVio.CaptchaProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class CaptchaLogicModule
{
    @Provides
    public static CaptchaProvider provideCaptchaLogic() {
        return new CaptchaProvider();
    }

}
