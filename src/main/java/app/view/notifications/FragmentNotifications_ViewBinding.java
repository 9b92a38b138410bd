/*
 * Connects FragmentNotifications' list and ErrorMessage fields to views in an inflated layout and
 * nulls them on unbind.
 */
package app.view.notifications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class FragmentNotifications_ViewBinding implements Unbinder {
  private FragmentNotifications fragment;

  public FragmentNotifications_ViewBinding(FragmentNotifications fragment, View source) {
    this.fragment = fragment;

    // These lookups are required: the layout must provide ids list and em with these view types.
    fragment.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    fragment.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    FragmentNotifications fragment = this.fragment;
    // Unbinding twice throws, so the fragment must call unbind once per bind.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.listView = null;
    fragment.em = null;
  }
}
