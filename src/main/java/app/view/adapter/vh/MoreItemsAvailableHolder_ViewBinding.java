/*
 * Assigns the row's R.id.text view, type-checked as MyTextView, to a MoreItemsAvailableHolder's
 * mTextView, and clears it again in unbind.
 */
package app.view.adapter.vh;

import android.view.View;

import app.view.customComponent.MyTextView;

import com.armangar.app.armangar.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MoreItemsAvailableHolder_ViewBinding implements Unbinder {
  private MoreItemsAvailableHolder target;

  public MoreItemsAvailableHolder_ViewBinding(MoreItemsAvailableHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", MyTextView.class);
  }

  @Override
  public void unbind() {
    MoreItemsAvailableHolder target = this.target;
    // Calling unbind a second time throws, because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
