/*
 * Base for activities that applies the locale and vector-resource support when constructed, fades
 * in and out on every activity start and finish, and hides the keyboard when paused. It also makes
 * paired calls to a helper in onCreate, onResume and onDestroy, each wrapped so that a thrown
 * exception is logged instead of ending the lifecycle step.
 */
package app.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.util.AppUtils;
import app.util.LocaleHelper;

import app.logging.Logger;

import com.armangar.app.armangar.R;

public abstract class BaseActivity extends AppCompatActivity {
    public BaseActivity() {
        try {
            // Runs at construction, before onCreate, and a failure here is logged while the
            // activity still starts.
            LocaleHelper.applyLocale(this);
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception exception) {
            Logger.log(exception);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            com.android.a.a.a_2.a((Context) this).a(this);
        } catch (Exception exception) {
            Logger.log(exception);
        }
    }

    @Override
    protected void onPause() {
        AppUtils.hideKeyboard(this, getCurrentFocus());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            com.android.a.a.a_2.a((Context) this).b(this);
        } catch (Exception exception) {
            Logger.log(exception);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            com.android.a.a.a_2.a((Context) this).c(this);
        } catch (Exception exception) {
            Logger.log(exception);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The fade replaces the default transition and has to follow startActivity to apply to it.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

}
