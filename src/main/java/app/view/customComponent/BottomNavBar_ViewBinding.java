/*
 * ButterKnife binding that fills BottomNavBar's two button fields from the inflated layout and
 * clears them on unbind. A second unbind throws IllegalStateException.
 */
package app.view.customComponent;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;

public class BottomNavBar_ViewBinding implements Unbinder {
  private BottomNavBar target;

  public BottomNavBar_ViewBinding(BottomNavBar target, View source) {
    this.target = target;

    // Both ids must exist in the layout as MyMaterialButton views, or the lookup throws.
    target.btnPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'btnPrev'", MyMaterialButton.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", MyMaterialButton.class);
  }

  @Override
  public void unbind() {
    BottomNavBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPrev = null;
    target.btnNext = null;
  }
}
