// Stand-in: Crashlytics' CrashlyticsCore kit; unless disabled, keeps the user fields, keys and log lines it is given (nothing is sent).
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore extends Kit {
    private final boolean disabled;
    private String userIdentifier;
    private String userEmail;
    private String userName;
    private final Map<String, String> keys = new LinkedHashMap<>();
    private final List<String> logLines = new ArrayList<>();

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public synchronized void setUserIdentifier(String identifier) {
        if (!disabled) {
            userIdentifier = identifier;
        }
    }

    public synchronized void setUserEmail(String email) {
        if (!disabled) {
            userEmail = email;
        }
    }

    public synchronized void setUserName(String name) {
        if (!disabled) {
            userName = name;
        }
    }

    public synchronized void setString(String key, String value) {
        if (!disabled) {
            keys.put(key, value);
        }
    }

    public synchronized void setBool(String key, boolean value) {
        if (!disabled) {
            keys.put(key, Boolean.toString(value));
        }
    }

    /**
     * Lines are only kept here; CrashlyticsCore also prints each one to logcat through Fabric's
     * logger.
     */
    public synchronized void log(int priority, String tag, String msg) {
        if (!disabled) {
            logLines.add(priority + "/" + tag + " " + msg);
        }
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            this.disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
