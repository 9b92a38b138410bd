/*
 * Connects and disconnects the three view fields of a TwoLinesWithAvatarHolder. The constructor
 * resolves the avatar, title and subtitle by id with a type check. unbind nulls the fields and the
 * target reference.
 */
package app.view.adapter.vh;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class TwoLinesWithAvatarHolder_ViewBinding implements Unbinder {
  private TwoLinesWithAvatarHolder target;

  public TwoLinesWithAvatarHolder_ViewBinding(TwoLinesWithAvatarHolder target, View source) {
    this.target = target;

    // avatar only needs to be a platform ImageView, which is the type the holder passes to the
    // image loader.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TwoLinesWithAvatarHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
