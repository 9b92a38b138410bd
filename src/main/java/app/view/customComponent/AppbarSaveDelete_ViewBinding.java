/*
 * ButterKnife binding for AppbarSaveDelete. The constructor looks up each child view by id in the
 * source view and stores it in the target's package-private fields, and unbind clears those fields
 * again. ButterKnife.bind(this) finds this class by its name, so the class name and the field
 * names must match the target.
 */
package app.view.customComponent;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class AppbarSaveDelete_ViewBinding implements Unbinder {
  private AppbarSaveDelete target;

  public AppbarSaveDelete_ViewBinding(AppbarSaveDelete target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the inflated layout or the view has
    // another type, so every listed id must exist there.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'subTitle'", TextView.class);
    target.tvConnection = Utils.findRequiredViewAsType(source, R.id.tv_connection, "field 'tvConnection'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", AppCompatImageButton.class);
  }

  @Override
  public void unbind() {
    AppbarSaveDelete target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.title = null;
    target.subTitle = null;
    target.tvConnection = null;
    target.btnDelete = null;
  }
}
