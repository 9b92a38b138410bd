/*
 * Mediates between the change-email view and ChangeBouncedEmailModel. submit checks connectivity,
 * signals the view before and after the request, and passes on either the success or the model's
 * error text. The view can be detached at any time, and every callback checks for null, so late
 * responses are dropped.
 */
package app.view.emailHardBounce;

import android.view.View;

import app.garvoVio.model.entityObject.Email;
import app.garvoVio.model.entityObject.wizard.Wizard;
import app.util.AppUtils;
import app.util.callback.ResultCallback;

public class ChangeBouncedEmailPresenter {
    private ChangeBouncedEmailModel model;
    private ChangeBouncedEmailContract.ChangeBouncedEmailView view;

    public ChangeBouncedEmailPresenter(ChangeBouncedEmailContract.ChangeBouncedEmailView view, ChangeBouncedEmailModel model) {
        this.view = view;
        this.model = model;
    }

    public void submit(Wizard wizard, String newEmail) {
        // Without network, no request is sent and the view only gets onAccept(VISIBLE). Otherwise
        // onAccept(GONE) clears that state and onReject(VISIBLE) marks the request as running.
        if (!AppUtils.isNetworkAvailable()) {
            if (view != null)
                view.onAccept(View.VISIBLE);
            return;
        } else if (view != null) {
            view.onAccept(View.GONE);
            view.onReject(View.VISIBLE);
        }

        model.sendBounceAction(wizard, new ResultCallback<Email>() {
            @Override
            public void onSuccess(Email data) {
                if (view != null){
                    view.onReject(View.GONE);
                    view.onEmailChanged(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.onReject(View.GONE);
                    view.onAcceptWithMessage(View.VISIBLE, msg);
                }
            }
        }, newEmail);


    }

    public void detach() {
        view = null;
    }

    public void attach(ChangeBouncedEmailContract.ChangeBouncedEmailView view) {
        this.view = view;
    }

}
