// Stand-in: Crashlytics' Crashlytics kit; its static calls go to the CrashlyticsCore it was built with, which keeps them (nothing is sent).
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Crashlytics extends Kit {
    private final CrashlyticsCore core;
    private final Answers answers;

    Crashlytics(CrashlyticsCore core, Answers answers) {
        this.core = core;
        this.answers = answers;
    }

    @Override
    protected Collection<? extends Kit> getKits() {
        // Only the core and Answers kits are listed here, while the library's Crashlytics also
        // brings along its Beta kit.
        List<Kit> kits = new ArrayList<>();
        kits.add(core);
        kits.add(answers);
        return kits;
    }

    public static Crashlytics getInstance() {
        Crashlytics crashlytics = Fabric.getKit(Crashlytics.class);
        if (crashlytics == null) {
            throw new IllegalStateException("Crashlytics must be initialized by calling Fabric.with(Context) prior to calling Crashlytics.getInstance()");
        }
        return crashlytics;
    }

    public static void setUserIdentifier(String identifier) {
        getInstance().core.setUserIdentifier(identifier);
    }

    public static void setUserEmail(String email) {
        getInstance().core.setUserEmail(email);
    }

    public static void setUserName(String name) {
        getInstance().core.setUserName(name);
    }

    public static void setString(String key, String value) {
        getInstance().core.setString(key, value);
    }

    public static void setBool(String key, boolean value) {
        getInstance().core.setBool(key, value);
    }

    public static void log(int priority, String tag, String msg) {
        getInstance().core.log(priority, tag, msg);
    }

    public static class Builder {
        private CrashlyticsCore core;
        private Answers answers;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Builder answers(Answers answers) {
            this.answers = answers;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build(),
                    answers != null ? answers : new Answers());
        }
    }
}
