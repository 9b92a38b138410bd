// Stand-in: Firebase's InstanceIdResult, the instance id and its token (a() is getToken under its obfuscated name).
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String a() {
        return getToken();
    }
}
