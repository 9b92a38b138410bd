/*
 * Outcome of a submitted violation report, passed from the model to the presenter.
 */
package app.view.reportViolation;

public interface ReportViolationCallback {
    void onSuccess(String message);
    void onError(String message);
}
