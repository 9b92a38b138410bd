/*
 * Background upload of outgoing chat messages. onPerformSync queries the signed-in user's messages
 * whose initTimeStamp is over 15 seconds old and sets their status to 256 in Realm. It then sends
 * detached copies in commandId order through the injected ChatSocketClient. triggerSync asks the
 * system for an expedited manual sync of the account that SyncAccountHelper builds.
 */
package app.application.service;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import app.garvoVio.model.entityObject.Message;
import app.chat.ChatSocketClient;
import app.util.UserSession;

import app.logging.Logger;

import com.armangar.app.armangar.R;

import io.realm.Realm;
import io.realm.RealmResults;

import org.apache.commons.collections4.CollectionUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    private final String tag = "SyncAdapter";
    private boolean initialized = false;
    private ChatSocketClient messageSender;

    public SyncAdapter(Context context, boolean b, ChatSocketClient messageSender) {
        super(context, b);
        this.messageSender = messageSender;
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String s, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        Logger.log("onPerformSync: ");
        // Without a signed-in user there is no id to match sender.id against, so the sync ends
        // before opening Realm.
        if (UserSession.getUserId() == null) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        // The cutoff is 15 seconds before now: at 100000 ms the limit is 85000, so a message
        // initiated at 90000 is left for a later sync.
        long limitTime = new Date().getTime() - 15 * 1000;
        // Messages of the current user that still have to be uploaded
        RealmResults<Message> messageList = realm.where(Message.class).a("sender.id", UserSession.getUserId()).a("id").a().b("messageStatus", Integer.valueOf(256)).c()
                .lessThan("initTimeStamp", limitTime).b().d();
        // Copies are taken before the transaction, so they stay usable after realm.close() and
        // still carry the status they had before marking.
        List<Message> messages = realm.copyFromRealm(messageList);
        // Status changes are written in one transaction on the managed results while the realm is
        // open; sending happens afterwards from the copies, outside Realm.
        realm.executeTransaction(realmRaw -> markMessagesSent(messageList, realmRaw));
        realm.close();
        // Sorts in ascending commandId order, so ids 7, 3 and 5 are sent as 3, 5, 7.
        Collections.sort(messages, (m1, m2) -> compareByTimestamp(m1, m2));

        if (CollectionUtils.isNotEmpty(messages)) {
            Logger.log("onPerformSync:is going to upload " + messages.size() + " message(s).");
            for (Message message : messages) {
                messageSender.send2(message.toJson("sendmsg"));
            }
        }
    }

    private static void markMessagesSent(RealmResults<Message> messageList, Realm realm) {
        for (Message message : messageList) {
            message.setMessageStatus(Integer.valueOf(256));
        }
    }

    /**
     * Despite the method's name it orders by commandId, and Long.compare avoids the overflow a
     * subtraction of two longs could cause.
     */
    private static int compareByTimestamp(Message message1, Message message2) {
        long a = message1.getCommandId();
        long b = message2.getCommandId();
        return Long.compare(a, b);
    }

    public static void triggerSync(Context context) {
        Bundle bundle = new Bundle();
        // The manual flag makes the request ignore the auto-sync setting, and the expedited flag
        // puts it ahead of queued syncs.
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(SyncAccountHelper.getSyncAccount(context), context.getString(R.string.content_authority), bundle);
    }
}
