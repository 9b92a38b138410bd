/*
 * Connects ResumeListActivity to the views of its content layout. The constructor looks up each
 * view by id, checks its type and writes it into the activity's package-private field, and unbind
 * clears them again. It keeps the activity only between binding and unbind.
 */
package app.view.resumeList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.view.customComponent.AppbarSaveDelete;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ResumeListActivity_ViewBinding implements Unbinder {

    private ResumeListActivity target;

    public ResumeListActivity_ViewBinding(ResumeListActivity target, View source) {

        this.target = target;

        // A lookup throws if the id is absent or the view has a different type, and the quoted
        // text names the field in the error.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
        target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'pbDownload'", ProgressBar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", GridView.class);
        target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    }

    @Override
    public void unbind() {

        ResumeListActivity target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's hold on its views.
        target.root = null;
        target.appBar = null;
        target.pbDownload = null;
        target.swipeRefreshLayout = null;
        target.list = null;
        target.em = null;
    }
}
