/*
 * Links the violation sheet to the model. submit checks the network, calls view callbacks with
 * codes 8 and 0 before the request, and forwards the model's answer. detachView may clear the view
 * and attachView restore it, so the reply callbacks check for null first.
 */
package app.view.reportViolation;

import app.util.AppUtils;

public class ReportViolationPresenter {

    private ReportViolationContract.View2 view;
    private final ReportViolationContract.Model model;

    public ReportViolationPresenter(ReportViolationContract.View2 view, ReportViolationContract.Model model) {
        this.view = view;
        this.model = model;
    }

    public void detachView() {
        view = null;
    }

    public void submit(String userId, final String type, final String description) {
        // check if internet is not available!
        if (!AppUtils.isNetworkAvailable()) {
            // Offline, nothing is sent; code 0 makes the sheet show the network error dialog.
            view.onAccept(0);
        } else {

            view.onAccept(8);
            view.onReject(0);

            model.submitReport(userId, type, description, new ReportViolationCallback() {

                @Override
                public void onSuccess(String message) {
                    // The reply can arrive after detachView, and with a null view it is dropped.
                    if (view != null) {
                        view.onReject(8);
                        view.onSubmitted(message);
                    }
                }

                @Override
                public void onError(String message) {
                    // Errors go out with code 0; the message "1" becomes the network error dialog
                    // in the sheet.
                    if (view != null)
                        view.onAcceptWithMessage(0, message);
                }

            });
        }
    }

    public void attachView(ReportViolationContract.View2 view) {
        this.view = view;
    }

}
