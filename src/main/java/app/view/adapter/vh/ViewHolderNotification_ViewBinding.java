/*
 * Fills the six fields of ViewHolderNotification by id from the row. Every field except the delete
 * button is type-checked; the button only needs to be a plain View. A missing view fails naming
 * its field. unbind nulls the fields and the holder, and throws if called twice.
 */
package app.view.adapter.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.view.customComponent.DateView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.google.android.material.chip.ChipGroup;
import com.tordeno.androidTextView.TextView;

public class ViewHolderNotification_ViewBinding implements Unbinder {
    private ViewHolderNotification holder;

    public ViewHolderNotification_ViewBinding(ViewHolderNotification holder, View source) {
        this.holder = holder;

        holder.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", AppCompatImageView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
        holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", DateView.class);
        holder.chgEndorsedSkills = Utils.findRequiredViewAsType(source, R.id.chg_endorsed_skills,"field 'chgEndorsedSkills'", ChipGroup.class);
        holder.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");

    }

    @Override
    public void unbind() {
        ViewHolderNotification holder = this.holder;
        // The nulled holder reference marks the bindings as cleared, so this guard turns a repeat
        // unbind into an error.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.logo = null;
        holder.tvTitle = null;
        holder.tvSubTitle = null;
        holder.tvDate = null;
        holder.chgEndorsedSkills = null;
        holder.btnDelete = null;
    }
}
