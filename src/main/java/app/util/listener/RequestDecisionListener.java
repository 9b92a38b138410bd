package app.util.listener;

import android.view.View;

/**
 * The two ways to turn down a connection request: decline it, or decline it and block the sender.
 */
public interface RequestDecisionListener {

    void onDecline(View view);

    void onDeclineAndBlock(View view);
}
