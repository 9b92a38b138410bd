/*
 * Binds the activity's annotated view fields to the views found by id in its layout, and sets them
 * back to null on unbind. Each lookup goes through ButterKnife's required-view helpers, so a
 * missing id or a view of another type fails at bind time with the field name in the message. The
 * activity fields must not be private, because this class assigns them directly.
 */
package app.view.userSkill;

import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import com.tordeno.androidTextView.TextView;

public class ActivityUserSkill_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private ActivityUserSkill target;

    public ActivityUserSkill_ViewBinding(ActivityUserSkill target, View source) {
        this.target = target;
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
        target.ilSkill = Utils.findRequiredViewAsType(source, R.id.il_skill, "field 'ilSkill'", MyTextInputLayout.class);
        target.etSkill = Utils.findRequiredViewAsType(source, R.id.et_skill, "field 'etSkill'", MyTextInputEditText.class);
        target.tvProficiencyError = Utils.findRequiredViewAsType(source, R.id.tv_proficiency_error, "field 'tvProficiencyError'", TextView.class);
        target.proficiencyLabel = Utils.findRequiredViewAsType(source, R.id.proficiencyLabel, "field 'proficiencyLabel'", TextView.class);
        target.proficiencyDescription = Utils.findRequiredViewAsType(source, R.id.proficiencyDescription, "field 'proficiencyDescription'", TextView.class);
        target.rbProficiency = Utils.findRequiredViewAsType(source, R.id.rb_proficiency, "field 'rbProficiency'", AppCompatRatingBar.class);
        target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
        // descriptionArea is looked up without a type cast, because its field is a plain View.
        target.descriptionArea = Utils.findRequiredView(source, R.id.vg_description, "field 'descriptionArea'");
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
    }

    @Override
    public void unbind() {
        ActivityUserSkill target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views, so the views can be
        // collected together with the layout.
        target.appBar = null;
        target.ilSkill = null;
        target.etSkill = null;
        target.tvProficiencyError = null;
        target.proficiencyLabel = null;
        target.proficiencyDescription = null;
        target.rbProficiency = null;
        target.em = null;
        target.descriptionArea = null;
        target.btnSave = null;
    }
}
