/*
 * Binds ActivitySignUp1's five view fields from a source view and clears them again. The
 * constructor finds each id with Utils.findRequiredViewAsType, typed to the field's class, and
 * writes it into the target's package-visible fields. unbind nulls those fields and the stored
 * target, and it throws IllegalStateException if it is called a second time.
 */
package app.view.signUp1;

import android.view.View;
import android.view.ViewGroup;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomNavBar;
import app.view.customComponent.CustomViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ActivitySignUp1_ViewBinding implements Unbinder {
  private ActivitySignUp1 target;

  public ActivitySignUp1_ViewBinding(ActivitySignUp1 target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    // The field bnv is filled from the id navBarBottom, so the field name and the id differ.
    target.bnv = Utils.findRequiredViewAsType(source, R.id.navBarBottom, "field 'bnv'", BottomNavBar.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ActivitySignUp1 target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.viewPager = null;
    target.em = null;
    target.bnv = null;
    target.root = null;
  }
}
