/*
 * Builds the app's sync account. The first time the account is added, it is registered with the
 * content authority for automatic and periodic sync, recorded in UserSession, and an immediate
 * sync is requested.
 */
package app.application.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import app.util.UserSession;

import com.armangar.app.armangar.R;

public class SyncAccountHelper {
    public static Account getSyncAccount(Context context) {
        // Name and type come from string resources, so every call yields an equal Account that
        // SyncAdapter.triggerSync can target.
        return new Account(context.getString(R.string.app_name), context.getString(R.string.account_type));
    }

    public static void createSyncAccount(Context context) {
        Account account = getSyncAccount(context);

        AccountManager accountManager =
                (AccountManager) context.getSystemService(
                        Context.ACCOUNT_SERVICE);
        // Returns false when the account is not added, for example when it already exists, so the
        // setup below runs only on first creation.
        boolean isAccountCreated = accountManager.addAccountExplicitly(account, "123456", new Bundle());
        if (isAccountCreated) {
            String authority = context.getString(R.string.content_authority);
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
            // Requests a periodic sync every 120 seconds, with no extras.
            ContentResolver.addPeriodicSync(account, authority, new Bundle(), 120L);
        }
        if (isAccountCreated) {
            UserSession.setSyncAccountCreated();
            SyncAdapter.triggerSync(context);
        }
    }
}
