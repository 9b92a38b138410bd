/*
 * Shows a bottom sheet with two decline choices and a cancel button, and reports the chosen
 * decline to a listener given through setListener. Each of the three buttons dismisses the sheet,
 * and only the two decline buttons call the listener first, passing the tapped view.
 */
package app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.listener.RequestDecisionListener;
import app.view.base.BaseBottomSheetDialog;

import com.armangar.app.armangar.R;

public class ConfirmDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    /**
     * Must be set before any decline tap, because onClick calls it without a null check.
     */
    private RequestDecisionListener listener;

    public void setListener(RequestDecisionListener listener) {
        this.listener = listener;
    }

    public ConfirmDialog() {
        // A tap outside the sheet or a back press closes it without calling either listener
        // method.
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_confirm, container, false);
        view.findViewById(R.id.rb_decline).setOnClickListener(this);
        view.findViewById(R.id.rb_decline_request_and_block_it).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A sheet the system recreates has no listener, so it closes instead of crashing on a tap.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_decline:
                // The listener runs before dismiss, so it handles the tap while the sheet is still
                // open.
                listener.onDecline(view);
                dismiss();
                break;
            case R.id.rb_decline_request_and_block_it:
                listener.onDeclineAndBlock(view);
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

}
