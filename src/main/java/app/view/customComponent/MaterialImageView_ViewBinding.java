/*
 * Connects a MaterialImageView to its inflated children. The constructor looks up three views by
 * id, checks their types and stores them in the target's fields, and it routes clicks on the retry
 * view to onRefreshButtonClick. unbind undoes this by clearing those fields and the click
 * listener.
 */
package app.view.customComponent;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;

public class MaterialImageView_ViewBinding implements Unbinder {
  private MaterialImageView target;

  private View retryView;

  public MaterialImageView_ViewBinding(final MaterialImageView target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", AppCompatImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ContentLoadingProgressBar.class);
    // A single lookup serves both the mRefresh field and the click handler, and the error message
    // names both so a missing id shows which bindings failed.
    view = Utils.findRequiredView(source, R.id.ib_retry, "field 'mRefresh' and method 'onRefreshButtonClick'");
    target.mRefresh = Utils.castView(view, R.id.ib_retry, "field 'mRefresh'", AppCompatImageView.class);
    retryView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling the target's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    MaterialImageView target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mProgressBar = null;
    target.mRefresh = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
