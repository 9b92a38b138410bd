/*
 * Connects the views of ActivityUserCertification's layout to its fields and click handler. The
 * constructor looks up each view by id, fails if a required view is missing or has the wrong type,
 * and gives the five clickable views a DebouncingOnClickListener that forwards to the activity's
 * onClick. unbind reverses this: it clears the activity's view fields and removes those listeners,
 * and it may run only once.
 */
package app.view.userCertificate.editor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.google.android.material.textfield.TextInputEditText;
import com.tordeno.android.ErrorMessage;

/**
 * Holds the activity and the five clickable views so unbind can reach them after the constructor
 * returns.
 */
public class ActivityUserCertification_ViewBinding implements Unbinder {
  private ActivityUserCertification target;

  /**
   * Kept separately from the activity's field so its listener can still be removed in unbind after
   * that field has been set to null.
   */
  private View etAuthorityNameView;

  private View etReceiptDateView;

  private View btnClearReceiptView;

  private View etExpireDateView;

  private View btnClearExpireView;

  /**
   * The description strings name the field and, for clickable views, the method, and are used in
   * the error raised when a required view is absent or of the wrong type.
   */
  public ActivityUserCertification_ViewBinding(final ActivityUserCertification target,
      View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.ilCertificateName = Utils.findRequiredViewAsType(source, R.id.il_name, "field 'ilCertificateName'", MyTextInputLayout.class);
    target.etCertificateName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etCertificateName'", MyTextInputEditText.class);
    target.ilAuthorityName = Utils.findRequiredViewAsType(source, R.id.il_authority_name, "field 'ilAuthorityName'", MyTextInputLayout.class);
    // Clickable views are first found as plain Views, then cast, so the same reference can receive
    // the listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.et_authority_name, "field 'etAuthorityName' and method 'onClick'");
    target.etAuthorityName = Utils.castView(view, R.id.et_authority_name, "field 'etAuthorityName'", MyTextInputEditText.class);
    etAuthorityNameView = view;
    // Every click on this view is forwarded to the activity's onClick, which picks its action by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ilNum = Utils.findRequiredViewAsType(source, R.id.il_num, "field 'ilNum'", MyTextInputLayout.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", TextInputEditText.class);
    target.ilUrl = Utils.findRequiredViewAsType(source, R.id.il_url, "field 'ilUrl'", MyTextInputLayout.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", TextInputEditText.class);
    target.ilReceiptDate = Utils.findRequiredViewAsType(source, R.id.il_dat_receipt, "field 'ilReceiptDate'", MyTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_dat_receipt, "field 'etReceiptDate' and method 'onClick'");
    target.etReceiptDate = Utils.castView(view, R.id.et_dat_receipt, "field 'etReceiptDate'", MyTextInputEditText.class);
    etReceiptDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The clear buttons are stored as plain Views, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.btn_clear_receipt_date, "field 'btnClearDatReceipt' and method 'onClick'");
    target.btnClearDatReceipt = view;
    btnClearReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ilExpireDate = Utils.findRequiredViewAsType(source, R.id.il_dat_expire, "field 'ilExpireDate'", MyTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_dat_expire, "field 'etExpireDate' and method 'onClick'");
    target.etExpireDate = Utils.castView(view, R.id.et_dat_expire, "field 'etExpireDate'", MyTextInputEditText.class);
    etExpireDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_expire_date, "field 'btnClearDatExpire' and method 'onClick'");
    target.btnClearDatExpire = view;
    btnClearExpireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ilDescription = Utils.findRequiredViewAsType(source, R.id.il_description, "field 'ilDescription'", MyTextInputLayout.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", MyTextInputEditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  /**
   * Nulls the target before clearing its fields, so a second call finds it null and throws
   * IllegalStateException instead of running again.
   */
  @Override
  public void unbind() {
    ActivityUserCertification target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.appBar = null;
    target.ilCertificateName = null;
    target.etCertificateName = null;
    target.ilAuthorityName = null;
    target.etAuthorityName = null;
    target.ilNum = null;
    target.etNum = null;
    target.ilUrl = null;
    target.etUrl = null;
    target.ilReceiptDate = null;
    target.etReceiptDate = null;
    target.btnClearDatReceipt = null;
    target.ilExpireDate = null;
    target.etExpireDate = null;
    target.btnClearDatExpire = null;
    target.ilDescription = null;
    target.etDescription = null;
    target.scrollView = null;
    target.btnSave = null;
    target.em = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    etAuthorityNameView.setOnClickListener(null);
    etAuthorityNameView = null;
    etReceiptDateView.setOnClickListener(null);
    etReceiptDateView = null;
    btnClearReceiptView.setOnClickListener(null);
    btnClearReceiptView = null;
    etExpireDateView.setOnClickListener(null);
    etExpireDateView = null;
    btnClearExpireView.setOnClickListener(null);
    btnClearExpireView = null;
  }
}
