/*
 * Binds the activity's appBar for ButterKnife. The constructor looks up the required view by id
 * with its declared type, and unbind releases it.
 */
package app.view.recoverPassword;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.view.customComponent.AppbarSaveDelete;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;

public class ActivityRecoverPassword_ViewBinding implements Unbinder {
    private ActivityRecoverPassword target;

    @UiThread
    public ActivityRecoverPassword_ViewBinding(ActivityRecoverPassword target, View source) {
        this.target = target;

        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityRecoverPassword target = this.target;
        // Calling unbind a second time throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBar = null;
    }
}
