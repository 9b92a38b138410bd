/*
 * Wires UserViewHolder's view fields by looking up each id in the inflated row and checking its
 * type. A missing view fails with the given field name, and unbind clears the fields again.
 */
package app.view.adapter.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class UserViewHolder_ViewBinding implements Unbinder {
    private UserViewHolder holder;

    public UserViewHolder_ViewBinding(UserViewHolder holder, View source) {
        this.holder = holder;

        holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AppCompatImageView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
        holder.ivFriendship = Utils.findRequiredViewAsType(source, R.id.iv_friendship, "field 'ivFriendship'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        UserViewHolder holder = this.holder;
        // A second unbind throws instead of passing silently, because the first call already
        // nulled the holder reference.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.ivAvatar = null;
        holder.tvTitle = null;
        holder.tvSubTitle = null;
        holder.ivFriendship = null;
    }
}
