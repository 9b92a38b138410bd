// Stand-in: Answers' InviteEvent; keeps the method given.
package com.crashlytics.android.answers;

public class InviteEvent extends AnswersEvent<InviteEvent> {
    String method;

    public InviteEvent putMethod(String method) {
        this.method = method;
        return this;
    }
}
