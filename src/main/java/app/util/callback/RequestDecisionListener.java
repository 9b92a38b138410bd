package app.util.callback;

import android.view.View;

/**
 * A decision on a connection request told as confirm (decline the request) or cancel (decline
 * and block). It is a listener.RequestDecisionListener, so it can be given to ConfirmDialog.
 */
public interface RequestDecisionListener extends app.util.listener.RequestDecisionListener {

    void onConfirm(View view);

    void onCancel(View view);

    @Override
    default void onDecline(View view) {
        onConfirm(view);
    }

    @Override
    default void onDeclineAndBlock(View view) {
        onCancel(view);
    }
}
