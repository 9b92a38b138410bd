/*
 * Wires ActivityUpdate's three @BindView fields to views found by id under the given root, and
 * nulls them again on unbind. findRequiredViewAsType fails when an id is missing or the view has
 * another type, and the quoted field description is used in that message.
 */
package app.view.update;

import android.view.View;
import android.widget.LinearLayout;

import app.view.customComponent.AppbarSaveDelete;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ActivityUpdate_ViewBinding implements Unbinder {
    private ActivityUpdate target;
    
    public ActivityUpdate_ViewBinding(ActivityUpdate target, View source) {
        this.target = target;
        
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
        target.llButtons = Utils.findRequiredViewAsType(source, R.id.buttonHolder, "field 'llButtons'", LinearLayout.class);
        target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    }
    
    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled. Because of that
        // nulling, a second unbind reaches the throw below.
        ActivityUpdate target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.appBar = null;
        target.llButtons = null;
        target.em = null;
    }
}
