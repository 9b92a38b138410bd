/*
 * Connects the fragment's annotated view fields to views found in the inflated layout and clears
 * them again on unbind. The constructor looks up each id in source and assigns it. unbind nulls
 * the same fields, so the fragment holds no views once its view is destroyed.
 */
package app.view.recoverPassword.step2_confirmRecoveryCod;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import butterknife.internal.Utils;

public class FragmentRecoveryPasswordStep2_ViewBinding implements Unbinder {
    private FragmentRecoveryPasswordStep2 target;

    public FragmentRecoveryPasswordStep2_ViewBinding(FragmentRecoveryPasswordStep2 target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if an id is missing from the layout or the view has
        // another type. The layout ids and the field types must therefore stay in step.
        target.ilCode = Utils.findRequiredViewAsType(source, R.id.il_code, "field 'ilCode'", MyTextInputLayout.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", MyTextInputEditText.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", AppCompatImageView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        target.vgStep3 = Utils.findRequiredViewAsType(source, R.id.vg_step3, "field 'vgStep3'", ViewGroup.class);
        target.ilPassword = Utils.findRequiredViewAsType(source, R.id.il_password, "field 'ilPassword'", MyTextInputLayout.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MyTextInputEditText.class);
        target.btnSaveNewPassword = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSaveNewPassword'", BottomToolbarSingleButton.class);
    }

    @Override
    public void unbind() {
        FragmentRecoveryPasswordStep2 target = this.target;
        // target is cleared before the fields, so a second unbind fails with this exception
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ilCode = null;
        target.etCode = null;
        target.ivLoading = null;
        target.tvTimer = null;
        target.vgStep3 = null;
        target.ilPassword = null;
        target.etPassword = null;
        target.btnSaveNewPassword = null;
    }
}
