/*
 * Connects ActivityDescription's five view fields to views found in source by resource id, and
 * clears them again on unbind. Utils.findRequiredViewAsType fails when a view is absent or of
 * another type, and names the field in its message.
 */
package app.view.description;

import android.view.View;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import butterknife.internal.Utils;

public class ActivityDescription_ViewBinding implements Unbinder {
    private ActivityDescription target;

    public ActivityDescription_ViewBinding(ActivityDescription target, View source) {
        this.target = target;

        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
        target.ilDescription = Utils.findRequiredViewAsType(source, R.id.il_description, "field 'ilDescription'", MyTextInputLayout.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", MyTextInputEditText.class);
        target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
    }

    @Override
    public void unbind() {
        ActivityDescription target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Target is cleared before the fields, so a second unbind call hits the
            // IllegalStateException above instead of clearing twice.
            this.target = null;

            target.appBar = null;
            target.ilDescription = null;
            target.etDescription = null;
            target.em = null;
            target.btnSave = null;
        }
    }
}
