/*
 * ButterKnife binding for MSpinner that looks up the label, error, spinner and loading views by id
 * and clears them on unbind. The loading view is fetched with findRequiredView, without a type
 * check, since its field is a plain View. Every id must exist in the layout, and unbind may run
 * only once.
 */
package app.view.customComponent;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class MSpinner_ViewBinding implements Unbinder {
  private MSpinner target;

  public MSpinner_ViewBinding(MSpinner target, View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.progress = Utils.findRequiredView(source, R.id.pb_loading, "field 'progress'");
  }

  @Override
  public void unbind() {
    MSpinner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvError = null;
    target.spinner = null;
    target.progress = null;
  }
}
