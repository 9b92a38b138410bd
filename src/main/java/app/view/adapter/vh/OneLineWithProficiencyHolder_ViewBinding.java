/*
 * Connects and disconnects the two view fields of a OneLineWithProficiencyHolder. The constructor
 * finds the title and proficiency views by id with a type check. unbind clears both fields and the
 * target reference.
 */
package app.view.adapter.vh;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;
import com.quasafen.android.RadialProgress;

public class OneLineWithProficiencyHolder_ViewBinding implements Unbinder {
  private OneLineWithProficiencyHolder target;

  public OneLineWithProficiencyHolder_ViewBinding(OneLineWithProficiencyHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The proficiency view must be a RadialProgress, since bind calls setProgress on it.
    target.pbProficiency = Utils.findRequiredViewAsType(source, R.id.pb_proficiency, "field 'pbProficiency'", RadialProgress.class);
  }

  @Override
  public void unbind() {
    OneLineWithProficiencyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.pbProficiency = null;
  }
}
