/*
 * Binds ViewHolderSkill's five fields to their views in the row and checks each against its class.
 * A layout that lacks an id or uses another widget type fails with the named field. unbind
 * releases the fields and the holder, and may run only once.
 */
package app.view.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import app.view.customComponent.MyMaterialButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;
import com.quasafen.android.RadialProgress;

public class ViewHolderSkill_ViewBinding implements Unbinder {
    private ViewHolderSkill holder;

    public ViewHolderSkill_ViewBinding(ViewHolderSkill holder, View source) {
        this.holder = holder;

        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", MyMaterialButton.class);
        holder.pbProficiency = Utils.findRequiredViewAsType(source, R.id.pb_proficiency, "field 'pbProficiency'", RadialProgress.class);
        holder.btnEndorse = Utils.findRequiredViewAsType(source, R.id.btn_endorse, "field 'btnEndorse'", ToggleButton.class);
        holder.vgEndorsersImages = Utils.findRequiredViewAsType(source, R.id.endorsersImages, "field 'vgEndorsersImages'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        ViewHolderSkill holder = this.holder;
        // A repeat unbind throws, because the first call already nulled the holder.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.tvTitle = null;
        holder.tvSubTitle = null;
        holder.pbProficiency = null;
        holder.btnEndorse = null;
        holder.vgEndorsersImages = null;
    }
}
