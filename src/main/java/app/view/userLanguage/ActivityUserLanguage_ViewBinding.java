/*
 * Connects ActivityUserLanguage's @BindView fields to views in a layout. The constructor looks up
 * each id in source and assigns the view to the matching field, and unbind sets all of them back
 * to null. The ids, field names and view classes here must match the annotations in
 * ActivityUserLanguage.
 */
package app.view.userLanguage;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRatingBar;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MSpinner;
import app.view.customComponent.MyTextView;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import butterknife.internal.Utils;

public class ActivityUserLanguage_ViewBinding implements Unbinder {
  private ActivityUserLanguage target;

  public ActivityUserLanguage_ViewBinding(ActivityUserLanguage target, View source) {
    this.target = target;

    // Each lookup names its field in the description string and asks for the field's exact view
    // class, so a changed view type in the activity must be mirrored here.
    target.myAppbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'myAppbar'", AppbarSaveDelete.class);
    target.spLanguage = Utils.findRequiredViewAsType(source, R.id.langSpinner, "field 'spLanguage'", MSpinner.class);
    target.vgDescription = Utils.findRequiredViewAsType(source, R.id.vg_description, "field 'vgDescription'", ViewGroup.class);
    target.tvProficiencyError = Utils.findRequiredViewAsType(source, R.id.proficiencyError, "field 'tvProficiencyError'", MyTextView.class);
    target.tvProficiencyLabel = Utils.findRequiredViewAsType(source, R.id.proficiencyLabel, "field 'tvProficiencyLabel'", MyTextView.class);
    target.tvProficiencyDescription = Utils.findRequiredViewAsType(source, R.id.proficiencyDescription, "field 'tvProficiencyDescription'", MyTextView.class);
    target.pbProficiency = Utils.findRequiredViewAsType(source, R.id.proficiency, "field 'pbProficiency'", AppCompatRatingBar.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
  }

  @Override
  public void unbind() {
    ActivityUserLanguage target = this.target;
    // target is nulled before the fields, so a second unbind finds null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so a field added there needs a matching
    // line.
    target.myAppbar = null;
    target.spLanguage = null;
    target.vgDescription = null;
    target.tvProficiencyError = null;
    target.tvProficiencyLabel = null;
    target.tvProficiencyDescription = null;
    target.pbProficiency = null;
    target.em = null;
    target.btnSave = null;
  }
}
