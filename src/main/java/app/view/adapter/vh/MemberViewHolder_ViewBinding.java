/*
 * Connects and disconnects the five view fields of a MemberViewHolder. The constructor finds each
 * id in the row and checks its type. unbind nulls the fields together with the target reference,
 * and allows only one unbind per instance.
 */
package app.view.adapter.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class MemberViewHolder_ViewBinding implements Unbinder {
  private MemberViewHolder target;

  public MemberViewHolder_ViewBinding(MemberViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
    // btn_delete must be an AppCompatImageButton; the holder later hands it out through
    // getBtnDelete.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", AppCompatImageButton.class);
    // handler is an image view, and its visibility is what isHandlerVisible reports.
    target.handler = Utils.findRequiredViewAsType(source, R.id.handler, "field 'handler'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    MemberViewHolder target = this.target;
    // Fails if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.btnDelete = null;
    target.handler = null;
  }
}
