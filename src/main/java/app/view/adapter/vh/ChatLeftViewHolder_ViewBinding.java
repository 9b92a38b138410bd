/*
 * Connects and disconnects the view fields of a ChatLeftViewHolder. The constructor looks up the
 * description, elapsedTime and date views in the inflated row and assigns them to the holder.
 * unbind later sets them back to null, and can run at most once per instance.
 */
package app.view.adapter.vh;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class ChatLeftViewHolder_ViewBinding implements Unbinder {
  private ChatLeftViewHolder target;

  public ChatLeftViewHolder_ViewBinding(ChatLeftViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.description, "field 'text'", TextView.class);
    target.elapsedTime = Utils.findRequiredViewAsType(source, R.id.elapsedTime, "field 'elapsedTime'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatLeftViewHolder target = this.target;
    // A second unbind call fails here, because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.elapsedTime = null;
    target.date = null;
  }
}
