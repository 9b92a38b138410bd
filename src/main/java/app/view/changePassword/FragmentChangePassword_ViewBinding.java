/*
 * Binds the six widgets of FragmentChangePassword from the inflated layout by id and clears them
 * again on unbind. The constructor looks up each id and casts the view to the field's type;
 * Utils.findRequiredViewAsType fails when a view is missing or has another type, and the error
 * names the field.
 */
package app.view.changePassword;

import android.view.View;

import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import butterknife.internal.Utils;

public class FragmentChangePassword_ViewBinding implements Unbinder {
  private FragmentChangePassword target;

  public FragmentChangePassword_ViewBinding(FragmentChangePassword target, View source) {
    this.target = target;

    target.ilOldPassword = Utils.findRequiredViewAsType(source, R.id.il_oldPassword, "field 'ilOldPassword'", MyTextInputLayout.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_oldPassword, "field 'etOldPassword'", MyTextInputEditText.class);
    target.ilNewPassword = Utils.findRequiredViewAsType(source, R.id.il_newPassword, "field 'ilNewPassword'", MyTextInputLayout.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword, "field 'etNewPassword'", MyTextInputEditText.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
  }

  @Override
  public void unbind() {
    FragmentChangePassword target = this.target;
    // unbind can succeed only once, because the target is set to null right after this check and
    // any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The widget fields are set to null, so the fragment no longer holds on to the destroyed
    // views.
    target.ilOldPassword = null;
    target.etOldPassword = null;
    target.ilNewPassword = null;
    target.etNewPassword = null;
    target.em = null;
    target.btnSave = null;
  }
}
