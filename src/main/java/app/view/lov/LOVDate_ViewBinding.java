/*
 * Sets LOVDate's three number pickers by id and sends clicks on the select and cancel buttons to
 * LOVDate.onClick. The button views are kept in fields so unbind can remove their listeners as
 * well as nulling the picker fields.
 */
package app.view.lov;

import android.view.View;

import app.view.customComponent.MyNumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;

public class LOVDate_ViewBinding implements Unbinder {
  private LOVDate target;

  /**
   * The button views are held only so unbind can detach their listeners. LOVDate has no fields for
   * them.
   */
  private View cancelButtonView;

  private View selectButtonView;

  public LOVDate_ViewBinding(final LOVDate target, View source) {
    this.target = target;

    View view;
    target.year = Utils.findRequiredViewAsType(source, R.id.year_picker, "field 'year'", MyNumberPicker.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month_picker, "field 'month'", MyNumberPicker.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day_picker, "field 'day'", MyNumberPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_select, "method 'onClick'");
    selectButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores a tap that comes straight after one it has
    // just handled, so a quick double tap on select calls the listener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LOVDate target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.year = null;
    target.month = null;
    target.day = null;

    // Removing the listeners stops the buttons from keeping a reference to the dialog after
    // unbind.
    selectButtonView.setOnClickListener(null);
    selectButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
