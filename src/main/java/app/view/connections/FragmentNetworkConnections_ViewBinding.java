/*
 * Binds the fragment's three @BindView fields to views in the inflated layout through
 * ButterKnife's Utils, and unbind sets them back to null. The constructor looks up every view at
 * once, so the layout must contain each id with a matching view type.
 */
package app.view.connections;

import android.view.View;
import android.widget.ListView;

import app.view.customComponent.MyTextView;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import butterknife.internal.Utils;

public class FragmentNetworkConnections_ViewBinding implements Unbinder {
  private FragmentNetworkConnections target;

  public FragmentNetworkConnections_ViewBinding(FragmentNetworkConnections target, View source) {
    this.target = target;

    target.connectionCount = Utils.findRequiredViewAsType(source, R.id.connectionCount, "field 'connectionCount'", MyTextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    FragmentNetworkConnections target = this.target;
    // The target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectionCount = null;
    target.listView = null;
    target.em = null;
  }
}
