/*
 * Generated ButterKnife binder that assigns ActivityLogin's annotated view fields from the layout
 * and nulls them in unbind.
 */
package app.view.login;

import android.view.View;

import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.google.android.material.button.MaterialButton;
import com.tordeno.android.ErrorMessage;
import butterknife.internal.Utils;

public class ActivityLogin_ViewBinding implements Unbinder {
  private ActivityLogin target;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type fails at bind time with
   * the quoted field name in the message.
   */
  public ActivityLogin_ViewBinding(ActivityLogin target, View source) {
    this.target = target;

    target.ilEmail = Utils.findRequiredViewAsType(source, R.id.il_email, "field 'ilEmail'", MyTextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", MyTextInputEditText.class);
    target.ilPassword = Utils.findRequiredViewAsType(source, R.id.il_password, "field 'ilPassword'", MyTextInputLayout.class);
    target.etpassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etpassword'", MyTextInputEditText.class);
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", BottomToolbarSingleButton.class);
    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'btnSignUp'", MaterialButton.class);
    target.btnForget = Utils.findRequiredViewAsType(source, R.id.btn_forget, "field 'btnForget'", MaterialButton.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    ActivityLogin target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field assigned in the constructor so the activity no longer holds its views.
    target.ilEmail = null;
    target.etEmail = null;
    target.ilPassword = null;
    target.etpassword = null;
    target.btnBack = null;
    target.btnLogin = null;
    target.btnSignUp = null;
    target.btnForget = null;
    target.em = null;
  }
}
