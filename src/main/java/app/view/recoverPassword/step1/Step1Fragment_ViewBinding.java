/*
 * Connects Step1Fragment's annotated view fields to the inflated layout: the constructor looks up
 * each view by id and casts it, and unbind sets those fields back to null. Step1Fragment keeps the
 * resulting Unbinder and calls unbind in onDestroyView.
 */
package app.view.recoverPassword.step1;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;

public class Step1Fragment_ViewBinding implements Unbinder {
    private Step1Fragment target;

    public Step1Fragment_ViewBinding(Step1Fragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has
        // another type.
        target.ilEmail = Utils.findRequiredViewAsType(source, R.id.il_email, "field 'ilEmail'", MyTextInputLayout.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", MyTextInputEditText.class);
        target.ilCaptcha = Utils.findRequiredViewAsType(source, R.id.il_captcha, "field 'ilCaptcha'", MyTextInputLayout.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", MyTextInputEditText.class);
        target.ivCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_captcha, "field 'ivCaptcha'", AppCompatImageView.class);
        target.btnReGetCaptcha = Utils.findRequiredViewAsType(source, R.id.btn_reGet_captcha, "field 'btnReGetCaptcha'", AppCompatImageButton.class);
        target.btnSendRequest = Utils.findRequiredViewAsType(source, R.id.btn_send_request, "field 'btnSendRequest'", BottomToolbarSingleButton.class);
    }

    @Override
    public void unbind() {
        Step1Fragment target = this.target;
        // A second unbind throws, since target is cleared on the first call before the fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
        target.ilEmail = null;
        target.etEmail = null;
        target.ilCaptcha = null;
        target.etCaptcha = null;
        target.ivCaptcha = null;
        target.btnReGetCaptcha = null;
        target.btnSendRequest = null;
    }
}
