/*
 * Assigns FragmentAlumni's listView and em from the inflated view on construction and nulls them
 * again in unbind.
 */
package app.view.alumniFinder;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class FragmentAlumni_ViewBinding implements Unbinder {
  private FragmentAlumni target;

  public FragmentAlumni_ViewBinding(FragmentAlumni target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has the wrong type, naming the field
    // in its message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.expandableList, "field 'listView'", ExpandableListView.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    FragmentAlumni target = this.target;
    // A second unbind throws IllegalStateException, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.em = null;
  }
}
