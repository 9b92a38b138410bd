/*
 * Base fragment that hides the soft keyboard for the focused view when paused, and logs any
 * failure, such as getActivity returning null, instead of throwing.
 */
package app.view.base;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import app.logging.Logger;

public abstract class BaseFragment extends Fragment {
    private int state = 0;

    @Override
    public void onPause() {
        try {
            AppUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        } catch (Exception exception) {
            Logger.log(exception);
        }
        super.onPause();
    }
}
