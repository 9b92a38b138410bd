/*
 * Binds the splash screen's root, logo and spinner fields by id from the layout, and nulls them in
 * unbind; a second unbind throws. root uses findRequiredView with no type check because the field
 * is a plain View. The other two are cast to their widget types and fail when the types do not
 * match.
 */
package app.view.splash;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import butterknife.internal.Utils;

public class ActivitySplashScreen_ViewBinding implements Unbinder {
    private ActivitySplashScreen target;

    public ActivitySplashScreen_ViewBinding(ActivitySplashScreen target, View source) {
        this.target = target;

        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.animLogo = Utils.findRequiredViewAsType(source, R.id.animLogo, "field 'animLogo'", AppCompatImageView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ContentLoadingProgressBar.class);
    }

    @Override
    public void unbind() {
        ActivitySplashScreen target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.animLogo = null;
        target.pbLoading = null;
    }
}
