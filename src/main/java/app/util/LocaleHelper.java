/*
 * Keeps one app-wide locale in a static field; applyLocale sets it on a ContextThemeWrapper from
 * API 17, applyLocaleLegacy on the application resources below API 17, and both do nothing while
 * it is null.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.ContextThemeWrapper;

import java.util.Locale;

public class LocaleHelper {
	private static Locale locale;

	public static void setLocale(Locale loc) {
		locale = loc;
		if (locale != null) {
			Locale.setDefault(locale);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static void applyLocale(ContextThemeWrapper wrapper) {
		if (locale != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Configuration config = new Configuration();
				config.setLocale(locale);
				// applyOverrideConfiguration throws once the wrapper's resources have been read,
				// so this must be called before that.
				wrapper.applyOverrideConfiguration(config);
			}
		}
	}

	public static void applyLocaleLegacy(Application application, Configuration newConfig) {
		if (locale != null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

				Configuration config = new Configuration(newConfig);
				config.locale = locale;

				Resources resources = application.getBaseContext().getResources();
				resources.updateConfiguration(config, resources.getDisplayMetrics());
			}
		}
	}

	public static Locale getLocale() {
		if(locale == null) {
			// Storing the fallback makes later apply calls use it, even though Locale.setDefault
			// was never called for it.
			locale = new Locale("fa");
		}
		return locale;
	}
}
