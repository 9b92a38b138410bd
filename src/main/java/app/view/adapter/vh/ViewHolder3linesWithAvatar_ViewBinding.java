/*
 * Looks up the five view fields of ViewHolder3linesWithAvatar by id in the row. Each is checked
 * against its expected class, and the field name is reported if a view is absent or of the wrong
 * type. unbind nulls the fields and the stored holder, and may run only once.
 */
package app.view.adapter.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.view.customComponent.DateView;
import app.view.customComponent.StateFullDeleteButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class ViewHolder3linesWithAvatar_ViewBinding implements Unbinder {
    private ViewHolder3linesWithAvatar holder;

    public ViewHolder3linesWithAvatar_ViewBinding(ViewHolder3linesWithAvatar holder, View source) {
        this.holder = holder;

        holder.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", AppCompatImageView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
        holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", DateView.class);
        holder.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", StateFullDeleteButton.class);

    }

    @Override
    public void unbind() {
        ViewHolder3linesWithAvatar holder = this.holder;
        // Repeat calls throw, since the first unbind already cleared the holder reference.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.logo = null;
        holder.tvTitle = null;
        holder.tvSubTitle = null;
        holder.tvDate = null;
        holder.btnDelete = null;
    }
}
