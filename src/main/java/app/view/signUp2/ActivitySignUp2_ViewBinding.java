/*
 * Connects the five @BindView fields of ActivitySignUp2 to views found under the given root, and
 * can clear them again. The constructor looks up each view by id and casts it to the expected
 * type; ButterKnife's Utils fails if a view is missing or of another type. unbind nulls the same
 * fields and works once; a second call throws IllegalStateException.
 */
package app.view.signUp2;

import android.view.View;
import android.view.ViewGroup;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomNavBar;
import app.view.customComponent.CustomViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ActivitySignUp2_ViewBinding implements Unbinder {
    private ActivitySignUp2 target;

    public ActivitySignUp2_ViewBinding(ActivitySignUp2 target, View source) {
        this.target = target;

        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
        target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
        target.bnv = Utils.findRequiredViewAsType(source, R.id.navBarBottom, "field 'bnv'", BottomNavBar.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ActivitySignUp2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before nulling the fields is what makes a repeated unbind hit the check
        // above.
        this.target = null;

        target.appBar = null;
        target.viewPager = null;
        target.em = null;
        target.bnv = null;
        target.root = null;
    }
}
