/*
 * ButterKnife binding that fills DateView's three MyTextView fields by id from the inflated layout
 * and sets them back to null on unbind. All three ids must exist with that type, or construction
 * throws. Unbinding twice throws IllegalStateException.
 */
package app.view.customComponent;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;

public class DateView_ViewBinding implements Unbinder {
  private DateView target;

  public DateView_ViewBinding(DateView target, View source) {
    this.target = target;

    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", MyTextView.class);
    target.tvUntil = Utils.findRequiredViewAsType(source, R.id.tv_until, "field 'tvUntil'", MyTextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", MyTextView.class);
  }

  @Override
  public void unbind() {
    DateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFrom = null;
    target.tvUntil = null;
    target.tvTo = null;
  }
}
