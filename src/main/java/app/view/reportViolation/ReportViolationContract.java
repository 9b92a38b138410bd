/*
 * Declares both sides of the violation report flow: the view adds onSubmitted to ActionCallback,
 * and the model submits a report and answers through a ReportViolationCallback.
 */
package app.view.reportViolation;

import app.view.base.ActionCallback;

public interface ReportViolationContract {
    interface View2 extends ActionCallback {
        void onSubmitted(String message);
    }

    interface Model {
        void submitReport(String userId, String type, String description, ReportViolationCallback callback);
    }

}
