/*
 * Connects ActivityUserPublication's @BindView fields to the views of a layout. The constructor
 * looks up each view by id in source and assigns it to the matching field on the target, and
 * unbind sets every one of those fields back to null. ButterKnife.bind(this) in the activity's
 * onCreate finds this class by its name.
 */
package app.view.userPublication;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ActivityUserPublication_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ActivityUserPublication target;

  public ActivityUserPublication_ViewBinding(ActivityUserPublication target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name when the id is missing, and the typed
    // variants also fail when the view has a different type.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.ilTitle = Utils.findRequiredViewAsType(source, R.id.il_title, "field 'ilTitle'", MyTextInputLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", MyTextInputEditText.class);
    target.ilPublisher = Utils.findRequiredViewAsType(source, R.id.il_publisher, "field 'ilPublisher'", MyTextInputLayout.class);
    target.etPublisher = Utils.findRequiredViewAsType(source, R.id.et_publisher, "field 'etPublisher'", MyTextInputEditText.class);
    target.ilUrl = Utils.findRequiredViewAsType(source, R.id.il_url, "field 'ilUrl'", MyTextInputLayout.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", MyTextInputEditText.class);
    target.ilDatPublish = Utils.findRequiredViewAsType(source, R.id.il_dat_publish, "field 'ilDatPublish'", MyTextInputLayout.class);
    target.etDatPublish = Utils.findRequiredViewAsType(source, R.id.et_dat_publish, "field 'etDatPublish'", MyTextInputEditText.class);
    // The clear-date button and the add-author button are held as plain View, so no type check
    // applies to them.
    target.btnClearPublishDate = Utils.findRequiredView(source, R.id.btn_clear_publish_date, "field 'btnClearPublishDate'");
    target.ilDescription = Utils.findRequiredViewAsType(source, R.id.il_description, "field 'ilDescription'", MyTextInputLayout.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", MyTextInputEditText.class);
    target.rvAuthors = Utils.findRequiredViewAsType(source, R.id.rv_authors, "field 'rvAuthors'", RecyclerView.class);
    target.btnAddAuthor = Utils.findRequiredView(source, R.id.btn_add_author, "field 'btnAddAuthor'");
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    ActivityUserPublication target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind hit the check above.
    this.target = null;

    // After this the activity no longer holds references to the bound views.
    target.appBar = null;
    target.nestedScrollView = null;
    target.ilTitle = null;
    target.etTitle = null;
    target.ilPublisher = null;
    target.etPublisher = null;
    target.ilUrl = null;
    target.etUrl = null;
    target.ilDatPublish = null;
    target.etDatPublish = null;
    target.btnClearPublishDate = null;
    target.ilDescription = null;
    target.etDescription = null;
    target.rvAuthors = null;
    target.btnAddAuthor = null;
    target.btnSave = null;
    target.em = null;
  }
}
