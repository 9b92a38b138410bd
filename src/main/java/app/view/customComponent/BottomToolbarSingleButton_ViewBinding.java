/*
 * ButterKnife binding that looks up the button and the progress bar by id for
 * BottomToolbarSingleButton and clears both fields on unbind. Both views must be present with the
 * given types, or the constructor throws. unbind may run only once, since a second call throws
 * IllegalStateException.
 */
package app.view.customComponent;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.google.android.material.button.MaterialButton;

public class BottomToolbarSingleButton_ViewBinding implements Unbinder {
  private BottomToolbarSingleButton target;

  public BottomToolbarSingleButton_ViewBinding(BottomToolbarSingleButton target, View source) {
    this.target = target;

    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    BottomToolbarSingleButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button1 = null;
    target.progressbar = null;
  }
}
