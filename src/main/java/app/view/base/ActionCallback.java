/*
 * Accept and reject actions on a job id, each with a variant that carries a message.
 */
package app.view.base;

public interface ActionCallback {
    void onAccept(int jobId);

    void onReject(int jobId);

    void onAcceptWithMessage(int jobId, String msg);

    void onRejectWithMessage(int jobId, String msg);
}
