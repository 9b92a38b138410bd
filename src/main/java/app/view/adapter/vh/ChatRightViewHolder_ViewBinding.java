/*
 * Connects and disconnects the view fields of a ChatRightViewHolder. The constructor finds the
 * description, elapsedTime, date and status views in the row, checking each one's type. unbind
 * clears all four fields and the target reference.
 */
package app.view.adapter.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class ChatRightViewHolder_ViewBinding implements Unbinder {
  private ChatRightViewHolder target;

  public ChatRightViewHolder_ViewBinding(ChatRightViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.description, "field 'text'", TextView.class);
    target.elapsedTime = Utils.findRequiredViewAsType(source, R.id.elapsedTime, "field 'elapsedTime'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // status must be an AppCompatImageView, since bind calls setImageResource and setImageDrawable
    // on it.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ChatRightViewHolder target = this.target;
    // Guards against unbinding twice; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.elapsedTime = null;
    target.date = null;
    target.status = null;
  }
}
