/*
 * Connects FragmentSchoolAdditionRequest to the views of its inflated layout. The constructor
 * looks up each view by id, checks its type and writes it into the fragment's package-private
 * field, and unbind later clears those fields. The instance holds the fragment only between
 * binding and unbind.
 */
package app.view.requestFieldAddition;

import android.view.View;

import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;

public class FragmentSchoolAdditionRequest_ViewBinding implements Unbinder {

    private FragmentSchoolAdditionRequest target;

    public FragmentSchoolAdditionRequest_ViewBinding(FragmentSchoolAdditionRequest target, View source) {

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the quoted text names the field in that error.
        target.ilSchool = Utils.findRequiredViewAsType(source, R.id.il_school, "field 'ilSchool'", MyTextInputLayout.class);
        target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", MyTextInputEditText.class);
        target.ilDescription = Utils.findRequiredViewAsType(source, R.id.il_description, "field 'ilDescription'", MyTextInputLayout.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", MyTextInputEditText.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", BottomToolbarSingleButton.class);
    }

    @Override
    public void unbind() {

        FragmentSchoolAdditionRequest target = this.target;
        // target is nulled on the first call, so calling unbind twice fails here instead of
        // running again without effect.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the destroyed views.
        target.ilSchool = null;
        target.etSchool = null;
        target.ilDescription = null;
        target.etDescription = null;
        target.btnSend = null;
    }
}
