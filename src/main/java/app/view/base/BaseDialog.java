/*
 * Base for centred dialog fragments that sets a no-title theme, a custom window animation and a
 * transparent window background as the dialog is built, then sizes the window to wrap its content
 * each time the dialog starts.
 */
package app.view.base;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;

import com.armangar.app.armangar.R;

public abstract class BaseDialog extends DialogFragment {

    boolean
            fixedSize = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before super.onCreateDialog so the new dialog is built with this theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ArmangarTheme_Dialog);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ArmangarTheme_DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, sizing the window to its content.
        getDialog().getWindow().setLayout(WRAP_CONTENT, WRAP_CONTENT);
    }


}
