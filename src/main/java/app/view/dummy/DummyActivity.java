/*
 * Shows a layout and schedules its own finish through AppUtils.postDelayed with a delay argument
 * of 300; if either step throws, the exception is only logged and the activity stays open.
 */
package app.view.dummy;

import android.os.Bundle;
import android.util.Log;

import app.util.AppUtils;
import app.view.base.BaseActivity;

import com.armangar.app.armangar.R;

public class DummyActivity extends BaseActivity {

    private final String tag = DummyActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(tag, "onCreate: ");
        try {
            setContentView(R.layout.activity_dummy);
            AppUtils.postDelayed(this::finish, 300);
        } catch (Exception e) {
            Log.e(tag, "onCreate: " + e);
        }
    }

}
