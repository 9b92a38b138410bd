/*
 * A bound service that creates one AccountAuthenticator in onCreate and returns that
 * authenticator's binder from onBind, which Android calls only after onCreate.
 */
package app.application.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

    private AccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
