/*
 * Connects FragmentNewsletter's two view fields to views in an inflated layout and nulls them
 * again on unbind; the fragment keeps this instance as its Unbinder.
 */
package app.view.newsletter;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class FragmentNewsletter_ViewBinding implements Unbinder {
  private FragmentNewsletter fragment;

  public FragmentNewsletter_ViewBinding(FragmentNewsletter fragment, View source) {
    this.fragment = fragment;

    // Both lookups are required, so the layout must hold ids web_view and em of these types.
    fragment.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    fragment.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    FragmentNewsletter fragment = this.fragment;
    // A second unbind throws, so each binding is released once.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.webView = null;
    fragment.em = null;
  }
}
