/*
 * Turns one push payload Bundle into a shown notification. The constructor reads the title, a
 * joined body text, image URLs, the sender id and the type from the bundle. show then checks the
 * message with FirebaseModel, loads images synchronously through Glide, keeps one MESSAGE
 * notification per sender via NotificationRegistry, clears local data through DashboardRepository
 * for LOGOUT, and posts through BaseNotificationManager. getPendingIntent maps the type to the
 * screen opened on tap, and getDismissIntent targets NotificationDismissedReceiver.
 */
package app.firebase;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.g;
import androidx.core.app.m;

import app.application.ArmangarApplication;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.User;
import app.dashboard.DashboardRepository;
import app.util.AppUtils;
import app.util.AnalyticUtil;
import app.view.chat.ChatActivity;
import app.view.dashboardOthers.ActivityDashBoardViewer;
import app.view.main.ActivityMain;
import app.view.splash.ActivitySplashScreen;
import app.view.update.ActivityUpdate;

import com.armangar.app.armangar.R;
import com.bumptech.glide.Glide;

import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import timber.log.Timber;

public class BasePushNotification extends ContextWrapper {

    private final String tag = "BasePushNotification";
    private int notificationId;
    private String messageId, body, type, title;
    private NotificationImage largeIcon, bigImage, smallIcon;
    private User user;
    private int priority;
    private g.d notificationBuilder;
    private int retryCount;
    private DashboardRepository dashboardRepository;
    private final FirebaseModel firebaseModel;
    private Bundle payload;
    private final BaseNotificationManager notificationManager;

    public BasePushNotification(Context base, DashboardRepository dashboardRepository, Bundle extras) {
        super(base);
        this.retryCount = 0;
        this.largeIcon = null;
        this.bigImage = null;
        this.user = null;
        this.notificationBuilder = new g.d(this, "default_channel");
        this.dashboardRepository = dashboardRepository;
        this.firebaseModel = new FirebaseModel();
        this.notificationManager = new BaseNotificationManager(this);
        this.payload = extras;
        // Random per instance and seeded with the current time; it may be negative, and it is the
        // id that show posts and registers.
        notificationId = new Random(System.currentTimeMillis()).nextInt();

        messageId = extras.getString("message_id");
        title = extras.getString("title");

        // Joins the non-empty body, message and user_name values with newlines, in that order. For
        // example, body "A", an empty message and user_name "B" give "A", a newline, then "B".
        // When all three are empty, body is the empty string.
        final StringBuilder contentBuilder = new StringBuilder();

        if (!AppUtils.isEmptyValue((Object) extras.getString("body"))) {
            contentBuilder.append(extras.getString("body"));
        }

        if (!AppUtils.isEmptyValue((Object) extras.getString("message"))) {
            if (contentBuilder.length() > 0) {
                contentBuilder.append("\n");
            }
            contentBuilder.append(extras.getString("message"));
        }

        if (!AppUtils.isEmptyValue((Object) extras.getString("user_name"))) {
            if (contentBuilder.length() > 0) {
                contentBuilder.append("\n");
            }
            contentBuilder.append(extras.getString("user_name"));
        }

        body = contentBuilder.toString();

        // Without a usable URL, largeIcon stays null here, and getLargeIcon later substitutes the
        // launcher bitmap.
        if (extras.containsKey("large_icon_url") && !AppUtils.isEmptyValue((Object) extras.getString("large_icon_url"))) {
            largeIcon = new NotificationImage(extras.getString("large_icon_url"));
        }

        smallIcon = new NotificationImage(R.drawable.ic_notification);

        if (extras.containsKey("big_image_url") && !AppUtils.isEmptyValue((Object) extras.getString("big_image_url"))) {
            bigImage = new NotificationImage(extras.getString("big_image_url"));
        }

        // The sender is known only when user_id is present and non-empty; the MESSAGE branch of
        // show needs it to be set.
        if (extras.containsKey("user_id") && !AppUtils.isEmptyValue((Object) extras.getString("user_id"))) {
            final User user = new User();
            user.setId(extras.getString("user_id"));
            this.user = user;
        }

        type = extras.getString("type");
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /**
     * Never returns null: with no URL icon it wraps the launcher bitmap, which loadLargeIcon then
     * leaves as it is because its bitmap is already set.
     */
    public NotificationImage getLargeIcon() {
        if (largeIcon == null) {
            largeIcon = new NotificationImage(AppUtils.loadBitmap(this, R.mipmap.ic_launcher));
        }

        return largeIcon;
    }

    public User getSender() {
        return user;
    }

    /**
     * Chooses the tap target from the type. A null type throws NullPointerException from the
     * String switch, and an unknown type returns null, which buildNotification passes on as it is.
     */
    public PendingIntent getPendingIntent() {
        switch (getType()) {
            case "ENDORSE": {
                final Intent intent = new Intent(this, ActivitySplashScreen.class);
                // Clearing the task restarts the app from the splash screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return PendingIntent.getActivity(this, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            case "APPROVED_CONNECTION":
            case "PENDING_CONNECTION": {
                final Intent intent = new Intent(this, ActivityDashBoardViewer.class);
                intent.putExtra("user_id", payload.getString("user_id"));
                // Copies the identifying payload fields and this notification's id into the
                // call_from_fcm extra for the viewer.
                final Bundle fcmData = new Bundle();
                fcmData.putString("type", payload.getString("type"));
                fcmData.putString("message_id", payload.getString("message_id"));
                fcmData.putString("user_id", payload.getString("user_id"));
                fcmData.putInt("notification_id", getNotificationId());
                fcmData.putString("armangar_notification_id", payload.getString("armangar_notification_id"));
                intent.putExtra("call_from_fcm", fcmData);

                final m stackBuilder = m.a(this);
                stackBuilder.a(ActivityDashBoardViewer.class);
                stackBuilder.a(intent);
                return stackBuilder.a(new Random().nextInt(), PendingIntent.FLAG_UPDATE_CURRENT);
            }
            case "JOINED_CONTACT": {
                final Intent intent = ActivityDashBoardViewer.createIntent(this, payload.getString("user_id"));
                final m stackBuilder = m.a(this);
                stackBuilder.a(ActivityDashBoardViewer.class);
                stackBuilder.a(intent);
                return stackBuilder.a(new Random().nextInt(), PendingIntent.FLAG_UPDATE_CURRENT);
            }
            case "MESSAGE": {
                final Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("id", payload.getString("user_id"));
                final m stackBuilder = m.a(this);
                stackBuilder.a(ChatActivity.class);
                stackBuilder.a(intent);
                // A random request code gives each MESSAGE notification its own PendingIntent, so
                // each keeps its own sender id.
                return stackBuilder.a(new Random().nextInt(), PendingIntent.FLAG_UPDATE_CURRENT);
            }
            case "NEWSLETTER": {
                final Intent intent = new Intent(this, ActivityMain.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("NEWSLETTER", payload.getString("url"));
                return PendingIntent.getActivity(this, new Random().nextInt(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            case "UPDATE": {
                final Intent intent = new Intent(this, ActivityUpdate.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                final m stackBuilder = m.a(this);
                stackBuilder.a(ActivityUpdate.class);
                stackBuilder.a(intent);
                // FLAG_ONE_SHOT lets this PendingIntent be sent only once, unlike the other cases.
                return stackBuilder.a(new Random().nextInt(), PendingIntent.FLAG_ONE_SHOT);
            }
            default: {
                return null;
            }
        }
    }

    public NotificationImage getSmallIcon() {
        if (smallIcon == null) {
            smallIcon = new NotificationImage(R.drawable.ic_notification);
        }

        return smallIcon;
    }

    public NotificationImage getBigImage() {
        return bigImage;
    }

    /**
     * Always the system default notification sound; only the pre-O branch of buildNotification
     * passes it to the builder.
     */
    public Uri getSound() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    public int getPriority() {
        return priority;
    }

    public String getType() {
        return type;
    }

    /**
     * Glide's get blocks until the 600 by 400 bitmap is ready, so this must run off the main
     * thread. Any failure is logged and leaves the bitmap null, so buildNotification passes a null
     * bitmap.
     */
    private void loadBigPicture() {
        try {
            if (!AppUtils.isEmptyValue(getBigImage()) && getBigImage().getBitmap() == null) {
                final Bitmap bitmap = Glide.with(this)
                        .asBitmap()
                        .load(getBigImage().getUrl())
                        .into(600, 400)
                        .get();
                getBigImage().setBitmap(bitmap);
            }
        } catch (Exception e) {
            Log.e(tag, "loadBigPictureBitmap handled", e);
        }
    }

    /**
     * Loads only URL icons, since the launcher fallback already has a bitmap. Unlike
     * loadBigPicture, it loads at original size through the application context, and it also
     * blocks.
     */
    private void loadLargeIcon() {
        try {
            if (getLargeIcon() != null && getLargeIcon().getBitmap() == null) {
                final Bitmap bitmap = Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(getLargeIcon().getUrl())
                        .submit().get();

                getLargeIcon().setBitmap(bitmap);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Fills the same builder in both branches. Below Android O it also passes the sound and the
     * value 2, and with a big image it passes a null Bitmap before adding g.b_2 with the big
     * image's bitmap. Without a big image, g.e is added instead.
     */
    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder
                    .a(getSmallIcon().getType())
                    .a(getLargeIcon().getBitmap())
                    .a(getPendingIntent())
                    .a((CharSequence) getTitle())
                    .b((CharSequence) getBody())
                    .b(true)
                    .a(getSound())
                    .b(getPriority())
                    .a(getType())
                    .b(getSender() != null ? getSender().getId() : "")
                    .b(getDismissIntent())
                    .c(2)
                    .a(false)
                    .c("default");

            if (getBigImage() != null) {
                notificationBuilder.a((Bitmap) null);
                notificationBuilder.a(new g.b_2().a(getBigImage().getBitmap()));
            } else {
                notificationBuilder.a(new g.e());
            }

            return notificationBuilder.b();
        } else {
            notificationBuilder
                    .a(getSmallIcon().getType())
                    .a(getLargeIcon().getBitmap())
                    .a(getPendingIntent())
                    .a((CharSequence) getTitle())
                    .b((CharSequence) getBody())
                    .b(true)
                    .b(getPriority())
                    .a(getType())
                    .b(getSender() != null ? getSender().getId() : "")
                    .b(getDismissIntent())
                    .a(false)
                    .c("default");

            if (getBigImage() != null) {
                notificationBuilder.a(new g.b_2().a(getBigImage().getBitmap()));
            } else {
                notificationBuilder.a(new g.e());
            }

            return notificationBuilder.b();
        }
    }

    /**
     * Every notification uses request code 1 and an equal intent, so all of them share one
     * broadcast PendingIntent.
     */
    public PendingIntent getDismissIntent() {
        return PendingIntent.getBroadcast(this, 1, createDismissIntent(), 0);
    }

    public Intent createDismissIntent() {
        Intent intent = new Intent(this, NotificationDismissedReceiver.class);
        intent.putExtra("type", "message");
        return intent;
    }

    public boolean shouldShow() {
        return firebaseModel.isMessageValid(getMessageId());
    }


    /**
     * The steps run in a fixed order: validity check, blocking image loads, MESSAGE deduplication,
     * LOGOUT handling, posting, then the analytics event. An invalid message returns before any
     * loading.
     */
    public void show() {
        if (!shouldShow()) {
            return;
        }

        loadBigPicture();
        loadLargeIcon();
        // For MESSAGE, user must have been set from user_id, otherwise user.getId() throws.
        // Nothing is shown when getSessionToken equals the sender id and getCurrentUserId equals
        // "ChatActivity", both compared ignoring case.
        if (StringUtils.compareIgnoreCase(getType(), "MESSAGE") == 0) {
            if (StringUtils.compareIgnoreCase(ArmangarApplication.getSessionToken(), user.getId()) == 0 && StringUtils.compareIgnoreCase(ArmangarApplication.getCurrentUserId(), "ChatActivity") == 0) {
                return;
            }

            // Cancels this sender's previous MESSAGE notification, then registers the new id, so
            // each new message from a sender replaces the earlier one; for example, ids 5 then 9
            // for one sender leave only 9 registered.
            notificationManager.cancel2(NotificationRegistry.find(getType(), user.getId()));
            NotificationRegistry.register(getType(), user.getId(), notificationId);
        }

        // type must be non-null here, or equals throws.
        if (getType().equals("LOGOUT")) {
            // All three observer callbacks end in the same a() call, so success, error and
            // completion are handled alike. The splash screen is started right after subscribing,
            // and the notification is still posted afterwards.
            dashboardRepository.observeDeleteState().a(new io.reactivex.f.a_2<DataGatherState<Boolean>>() {
                @Override
                public void a_(DataGatherState<Boolean> state) {
                    onStateChanged(state);
                }

                public void onStateChanged(DataGatherState<Boolean> state) {
                    a();
                }

                @Override
                public void a(Throwable throwable) {
                    a();
                }

                @Override
                public void a_() {
                    a();
                }
            });
            startActivity(ActivitySplashScreen.createIntent(this));
        }
        notificationManager.notify2(notificationId, buildNotification());

        // Reports the raw type and message_id with the fixed label "foreground".
        AnalyticUtil.logFcmEvent(this, payload.getString("type"), "foreground", payload.getString("message_id"));
    }


}
