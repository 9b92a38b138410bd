// Stand-in: Answers' Answers kit; keeps the events logged to it (nothing is sent).
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

public class Answers extends Kit {
    private final List<AnswersEvent<?>> events = new ArrayList<>();

    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public synchronized void logCustom(CustomEvent event) {
        log(event);
    }

    public synchronized void logLogin(LoginEvent event) {
        log(event);
    }

    public synchronized void logInvite(InviteEvent event) {
        log(event);
    }

    private void log(AnswersEvent<?> event) {
        if (event == null) {
            throw new NullPointerException("event must not be null");
        }
        events.add(event);
    }
}
