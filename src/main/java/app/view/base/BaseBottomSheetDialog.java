/*
 * Base for bottom-sheet fragments that turns on vector-resource support and applies a no-title
 * bottom-sheet style in onCreate, before the dialog is built. onCreateDialog casts the dialog to
 * BottomSheetDialog, so a dialog of any other type throws ClassCastException.
 */
package app.view.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;

import com.armangar.app.armangar.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    private boolean expanded = false;

    public BaseBottomSheetDialog() {
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // setStyle must run before onCreateDialog for the theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ArmangarTheme_Dialog_BottomSheetWhenLarge);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        BottomSheetDialog modalBottomSheetDialog = (BottomSheetDialog) dialog;
        return modalBottomSheetDialog;
    }
}
