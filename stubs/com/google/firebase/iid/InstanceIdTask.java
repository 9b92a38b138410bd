// Stand-in: the Task<InstanceIdResult> that FirebaseInstanceId.getInstanceId() returns; it already holds its result and hands it to success listeners on the main thread, as a completed Task does.
package com.google.firebase.iid;

import android.os.Handler;
import android.os.Looper;

public class InstanceIdTask {
    private final InstanceIdResult result;

    public interface OnSuccessListener {
        void onSuccess(InstanceIdResult result);
    }

    InstanceIdTask(InstanceIdResult result) {
        this.result = result;
    }

    public InstanceIdTask addOnSuccessListener(OnSuccessListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
