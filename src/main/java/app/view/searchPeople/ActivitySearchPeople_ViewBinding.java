/*
 * Binds ActivitySearchPeople's six view fields from a source view and clears them again. The
 * constructor finds each id with Utils.findRequiredView or findRequiredViewAsType and writes the
 * result straight into the target's package-visible fields. unbind nulls those fields and the
 * stored target, so a second call to unbind throws IllegalStateException.
 */
package app.view.searchPeople;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ActivitySearchPeople_ViewBinding implements Unbinder {
  private ActivitySearchPeople target;

  public ActivitySearchPeople_ViewBinding(ActivitySearchPeople target, View source) {
    this.target = target;

    // The quoted field name is used in the exception that is raised when the id is missing or has
    // the wrong type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.btnClose = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    target.btnClear = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.pbSearching = Utils.findRequiredViewAsType(source, R.id.pb_searching, "field 'pbSearching'", ProgressBar.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    ActivitySearchPeople target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.btnClose = null;
    target.btnClear = null;
    target.list = null;
    target.pbSearching = null;
    target.em = null;
  }
}
