/*
 * Assigns the seven view fields of ViewHolder4linesWithLogo from the inflated row. The shader only
 * needs to be a View, so it uses the plain required lookup, while the other fields also have their
 * class verified. A missing id fails with the named field. unbind sets all seven back to null and
 * drops the holder.
 */
package app.view.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.view.customComponent.DateView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ExpandableTextView;
import com.tordeno.androidTextView.TextView;

public class ViewHolder4linesWithLogo_ViewBinding implements Unbinder {
    private ViewHolder4linesWithLogo holder;

    public ViewHolder4linesWithLogo_ViewBinding(ViewHolder4linesWithLogo holder, View source) {
        this.holder = holder;

        holder.shader = Utils.findRequiredView(source, R.id.shader, "field 'shader'");
        holder.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", AppCompatImageView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
        holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", DateView.class);
        holder.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", ExpandableTextView.class);
        holder.vgEndorsersImages = Utils.findRequiredViewAsType(source, R.id.endorsers_images, "field 'vgEndorsersImages'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        ViewHolder4linesWithLogo holder = this.holder;
        // A second unbind is rejected with an exception, because the holder was already released.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.shader = null;
        holder.logo = null;
        holder.tvTitle = null;
        holder.tvSubTitle = null;
        holder.tvDate = null;
        holder.tvDescription = null;
        holder.vgEndorsersImages = null;
    }
}
