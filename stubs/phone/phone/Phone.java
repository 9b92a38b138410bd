// Phone driver: the phone's part of a run in Robolectric: starts the app from its manifest, follows its activities, and types, clicks, waits, pushes, syncs, shows and screenshots as a user and the system would.
package phone;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the app shows or does comes from the app's own classes, started from its manifest;
 * this class only plays the user (type, click, back), the system (launcher, activity stack and
 * results, push delivery, sync manager) and the screen (printing, screenshots).
 *
 * Actions, one a line ("#" lines and blank lines are skipped):
 * type ID TEXT… | click ID | click "TEXT" (only in the dialog while one shows; text inside a link in a message: taps the link) | back | idle | push KEY=VALUE… | push | sync | show | screenshot FILE.png
 * | recents (goes to the home screen and back to the app through the recent apps: the screen on top stops and starts again)
 * | typecode ID WHO (types the code that ends the latest message kept for WHO, see inbox) | openlink WHO (opens
 * the link in that message, as tapping it in a mail app does) | launch (taps the app's icon) | wait SECONDS
 * (lets real time pass, for the app's timers that run on it, running the main thread, then waits until idle)
 * | pick FILE (the next image picker the app starts gets that file, as if the user chose it; see scriptDir) | link URL
 * (opens the link as another app would: a VIEW intent with that data) | notification "TEXT" (taps the
 * notification whose title or text holds TEXT) | notification open|dismiss [N] (taps or swipes away the N-th
 * notification shown, the newest first, 1 when left out) | scroll ID (drags the list to its end) | scroll ID up
 * (to its top) | pull ID | network on|off | drag ID ID (long-presses the list row holding the first view and drags
 * it onto the second's) | touch ID PERCENT (touches a bar that far along)
 * | contact NAME… NUMBER_OR_EMAIL (adds to the phone's contacts) | permissions allow|deny (how the user answers
 * the app's permission requests from now on; unset, they stay unanswered)
 * ("push" alone delivers the next push the server composed for this device.)
 * The phone has no Google account: a Google sign-in the app starts comes back cancelled.
 * An SMS the app composes (smsto: with sms_body) is sent from the phone's number (phone.number) through smsGateway.
 * An ID is a view id's resource name; "name#2" takes the second view with that id on screen, and
 * click "TEXT"#2 the second view showing that text; type "HINT" TEXT types into an empty field with that hint.
 * After each action the foreground screen is printed.
 */
public final class Phone {

    /** Thrown when an action can't be done (no such view, nothing on screen, the app crashed). */
    public static final class ActionFailed extends RuntimeException {
        private static final long serialVersionUID = 1L;

        ActionFailed(String message) {
            super(message);
        }

        ActionFailed(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private enum State { RESUMED, PAUSED, STOPPED, DESTROYED }

    /** One activity on the back stack, with who started it for a result. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        final Entry caller;
        final int requestCode;
        State state = State.RESUMED;

        Entry(ActivityController<? extends Activity> controller, Entry caller, int requestCode) {
            this.controller = controller;
            this.activity = controller.get();
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /** Simulated time is moved on only to tasks due within this much ahead… */
    private static final long HORIZON_MS = 10_000;
    /** …and by no more than this much in one idle. */
    private static final long MAX_ADVANCE_MS = 15_000;
    /** At least this much per step, about one frame, so animations pass in few steps. */
    private static final long FRAME_MS = 16;
    /** Real time between two taps (see paceTap). */
    private static final long TAP_GAP_MS = 2_100;

    /** A thread with one of these in its stack is at work for the app (besides the app package's own classes). */
    private static final String[] BUSY_FRAMES = {
            "app.", "com.tordeno.", "com.quasafen.",
            "com.android.volley.toolbox.BasicNetwork", "com.android.volley.toolbox.HurlStack",
            "com.bumptech.glide.load.engine.DecodeJob", "android.content.AbstractThreadedSyncAdapter$SyncThread"};

    private final PrintStream out;
    private final long idleTimeoutMs;
    private final List<Entry> stack = new ArrayList<>();
    private final Set<View> activityDecors = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<String> events = new ArrayList<>();
    /** The server address while the network is off (null while it is on). */
    private String serverBeforeOffline;
    private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
    private Thread.UncaughtExceptionHandler previousHandler;
    private Application app;
    private String packageName;
    private int toastsSeen;
    /** When each screen was last tapped (see paceTap). */
    private final Map<Activity, Long> lastTapOn = new WeakHashMap<>();
    private ServiceController<? extends Service> messaging;
    private int messagingStartId;
    private Function<String, String> inbox = who -> null;
    /** The file the next started picker answers with (pick), or null. */
    private File pendingPick;
    /** The folder pick resolves relative names against, or null for the working directory. */
    private File scriptDir;
    private Function<String, Map<String, String>> pushSource = token -> null;
    /** The phone's contacts provider (made on the first contact line). */
    private PhoneContacts contacts;
    /** "allow" or "deny": the answer to the app's permission requests; null leaves them unanswered. */
    private String permissionAnswer;
    private final QueuedTasks queuedTasks = new QueuedTasks();
    /** Requests an earlier app run in this JVM left unfinished in the Volley queue: their answers went with its main looper. */
    private final Set<Object> earlierRequests = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The permissions the user has denied once: a second denial is "don't ask again". */
    private final Set<String> deniedOnce = new HashSet<>();

    /** Takes the SMS the phone sends: from (the phone's number), to, text. */
    public interface SmsGateway {
        void deliver(String from, String to, String text);
    }

    /** The phone's own number (its SIM's): the one the example scripts sign up with unless phone.number says. */
    private static final String NUMBER = System.getProperty("phone.number", "09121234567");
    private SmsGateway smsGateway = (from, to, text) -> { };

    public Phone(PrintStream out) {
        this.out = out;
        this.idleTimeoutMs = Long.getLong("phone.idleTimeoutMs", 30_000L);
    }

    /** Where the SMS the phone sends go, as an SMS gateway hands them to the service it serves. */
    public Phone smsGateway(SmsGateway gateway) {
        smsGateway = gateway;
        return this;
    }

    /** Where pick looks for a relative file name: the script's folder (unset: the working directory). */
    public Phone scriptDir(File dir) {
        scriptDir = dir;
        return this;
    }

    /** Where typecode and openlink read: the text of the latest message kept for a recipient (null: none). */
    public Phone inbox(Function<String, String> latestMessage) {
        inbox = latestMessage;
        return this;
    }

    // ---------------------------------------------------------------- start

    /**
     * Starts the app as a phone does: its Application (created by Robolectric from the manifest on
     * first use), then the launcher activity the package manager names for the package, then
     * waits until the app is idle and prints the screen.
     */
    public void boot() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            error.addSuppressed(new Throwable("uncaught on thread " + thread.getName()));
            crashes.add(error);
        });
        out.println("> start");
        step(() -> {
            queuedTasks.install();
            earlierRequests.addAll(unfinishedRequests());
            app = RuntimeEnvironment.getApplication();
            packageName = app.getPackageName();
            grantInstallPermissions();
            // an Iranian SIM: its country says which numbers in a text are phone numbers (Linkify)
            Shadows.shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("ir");
            makeStorageFolders();
            installPdfViewer();
            launchFromIcon();
        });
    }

    /** Starts the launcher activity the package manager names for the package, as a tap on the app's icon does. */
    private void launchFromIcon() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new ActionFailed("the manifest of " + packageName + " has no MAIN/LAUNCHER activity");
        }
        ActivityInfo launcher = launchers.get(0).activityInfo;
        Intent launch = new Intent(main)
                .setPackage(null)
                .setComponent(new ComponentName(launcher.packageName, launcher.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launch(launch, -1);
        waitIdle();
    }

    /** Normal permissions, which a phone grants when the app is installed. */
    private static final String[] NORMAL_PERMISSIONS = {
            "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK",
            "android.permission.READ_SYNC_SETTINGS", "android.permission.WRITE_SYNC_SETTINGS"};

    /**
     * The shared storage's standard folders, which every phone has (Download, Pictures, …), inside
     * the shared storage's root (Robolectric keeps the two apart unless told).
     */
    private static void makeStorageFolders() {
        java.io.File root = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        for (String folder : new String[]{android.os.Environment.DIRECTORY_DOWNLOADS, android.os.Environment.DIRECTORY_PICTURES,
                android.os.Environment.DIRECTORY_DOCUMENTS}) {
            android.os.Environment.getExternalStoragePublicDirectory(folder).mkdirs();
        }
    }

    /** Another app on the phone that views PDF files, so the app can hand a PDF on (the hand-over shows as "leaves the app"). */
    private void installPdfViewer() {
        try {
            org.robolectric.shadows.ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
            ComponentName viewer = new ComponentName("org.example.pdfviewer", "org.example.pdfviewer.ViewerActivity");
            pm.addActivityIfNotPresent(viewer);
            android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("application/pdf");
            pm.addIntentFilterForActivity(viewer, filter);
        } catch (android.content.IntentFilter.MalformedMimeTypeException e) {
            throw new ActionFailed("could not install the PDF viewer: " + e, e);
        }
    }

    /** Grants the normal permissions the manifest asks for, as installing the app does. */
    private void grantInstallPermissions() {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            List<String> requested = info.requestedPermissions == null
                    ? Collections.emptyList() : java.util.Arrays.asList(info.requestedPermissions);
            for (String permission : NORMAL_PERMISSIONS) {
                if (requested.contains(permission)) {
                    Shadows.shadowOf(app).grantPermissions(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new ActionFailed("the package manager does not know " + packageName, e);
        }
    }

    /** Ends the run: stops the push service and the activities, and puts the crash handler back. */
    public void close() {
        try {
            if (messaging != null) {
                messaging.destroy();
            }
            while (!stack.isEmpty()) {
                destroy(stack.remove(stack.size() - 1));
            }
        } catch (RuntimeException e) {
            out.println("! while closing: " + e);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    // ---------------------------------------------------------------- script

    /** Runs one script line and prints the screen after it. */
    public void perform(String line) {
        String text = line.trim();
        if (text.isEmpty() || text.startsWith("#")) {
            return;
        }
        out.println("> " + text);
        String[] parts = text.split("\\s+", 2);
        String command = parts[0];
        String rest = parts.length > 1 ? parts[1].trim() : "";
        switch (command) {
            case "type": {
                String[] args = rest.split("\\s+", 2);
                if (args[0].isEmpty()) {
                    throw new ActionFailed("type needs a view id: type <id> <text>");
                }
                step(() -> type(args[0], args.length > 1 ? args[1] : ""));
                break;
            }
            case "click":
                if (rest.isEmpty()) {
                    throw new ActionFailed("click needs a view id or a \"text\"");
                }
                step(() -> click(rest));
                break;
            case "drag": {
                String[] args = rest.split("\\s+");
                if (args.length != 2) {
                    throw new ActionFailed("drag takes two views (drag <id> <id>)");
                }
                step(() -> drag(args[0], args[1]));
                break;
            }
            case "back":
                step(this::back);
                break;
            case "idle":
                step(this::waitIdle);
                break;
            case "recents":
                step(this::leaveAndReturn);
                break;
            case "push":
                step(() -> push(rest.isEmpty() ? nextPush() : keyValues(rest)));
                break;
            case "sync":
                step(this::sync);
                break;
            case "scroll": {
                String[] args = rest.split("\\s+");
                if (args.length > 2 || (args.length == 2 && !args[1].equals("up"))) {
                    throw new ActionFailed("scroll takes a list and, to go to its top, up: scroll <id> [up]");
                }
                step(() -> scrollToEnd(args[0], args.length == 2 ? -1 : 1));
                break;
            }
            case "pull":
                step(() -> pullToRefresh(rest));
                break;
            case "network":
                step(() -> network(rest));
                break;
            case "touch": {
                String[] args = rest.split("\\s+");
                if (args.length != 2) {
                    throw new ActionFailed("touch needs a view id and a percentage: touch <id> <0-100>");
                }
                step(() -> touchAt(args[0], Float.parseFloat(args[1])));
                break;
            }
            case "show":
                step(() -> { }, true);
                break;
            case "typecode": {
                String[] args = rest.split("\\s+", 2);
                if (args.length < 2) {
                    throw new ActionFailed("typecode needs a view id and a recipient: typecode <id> <who>");
                }
                String code = kept(args[1], "[A-Za-z0-9]+", true);
                step(() -> type(args[0], code));
                break;
            }
            case "launch":
                step(this::launchFromIcon);
                break;
            case "openlink": {
                Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(kept(rest, "https?://\\S+", false)))
                        .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                step(() -> {
                    launch(view, -1);
                    waitIdle();
                });
                break;
            }
            case "pick":
                if (rest.isEmpty()) {
                    throw new ActionFailed("pick needs a file name");
                }
                step(() -> pick(rest));
                break;
            case "link":
                if (rest.isEmpty()) {
                    throw new ActionFailed("link needs a URL");
                }
                step(() -> link(rest));
                break;
            case "notification": {
                String[] args = rest.split("\\s+");
                if (args[0].equals("open") || args[0].equals("dismiss")) {
                    step(() -> notification(args[0].equals("open"), args.length > 1 ? Integer.parseInt(args[1]) : 1));
                } else {
                    step(() -> tapNotification(rest.replaceAll("^\"|\"$", "")));
                }
                break;
            }
            case "contact": {
                int cut = rest.lastIndexOf(' ');
                if (cut < 0) {
                    throw new ActionFailed("contact needs a name and a number or email: contact NAME NUMBER_OR_EMAIL");
                }
                step(() -> contact(rest.substring(0, cut).trim(), rest.substring(cut + 1)));
                break;
            }
            case "permissions":
                if (!rest.equals("allow") && !rest.equals("deny")) {
                    throw new ActionFailed("permissions needs allow or deny");
                }
                step(() -> permissionAnswer = rest);
                break;
            case "wait":
                step(() -> {
                    waitReal(Math.round(Double.parseDouble(rest.isEmpty() ? "1" : rest) * 1000));
                    waitIdle();
                });
                break;
            case "screenshot":
                if (rest.isEmpty()) {
                    throw new ActionFailed("screenshot needs a file name");
                }
                step(() -> events.add("screenshot saved: " + screenshot(rest)));
                break;
            default:
                throw new ActionFailed("unknown action \"" + command + "\" (type, click, back, idle, push, sync, scroll [up], pull, network, show, screenshot, typecode, openlink, launch, wait, pick, link, notification, drag, contact, permissions, touch)");
        }
    }

    private void step(Runnable action) {
        step(action, false);
    }

    /** The last (or first) match of pattern in the latest message kept for who. */
    private String kept(String who, String pattern, boolean last) {
        String text = inbox.apply(who.trim());
        if (text == null) {
            throw new ActionFailed("no message kept for " + who);
        }
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        String found = null;
        while (matcher.find()) {
            found = matcher.group();
            if (!last) {
                break;
            }
        }
        if (found == null) {
            throw new ActionFailed("the message for " + who + " has no " + (last ? "code" : "link") + ": " + text);
        }
        return found;
    }

    /** Runs the action, lets the main thread run what is due, follows activity changes, then prints. */
    private void step(Runnable action, boolean details) {
        RuntimeException failure = null;
        try {
            action.run();
            settle();
        } catch (ActionFailed e) {
            failure = e;
        } catch (RuntimeException | Error e) {
            failure = new ActionFailed("the app crashed: " + e, e);
            e.printStackTrace(out);
        }
        collectEvents();
        for (String event : events) {
            out.println(event);
        }
        events.clear();
        out.print(screen(details));
        out.flush();
        if (failure != null) {
            throw failure;
        }
        if (!crashes.isEmpty()) {
            Throwable crash = crashes.get(0);
            crashes.clear();
            crash.printStackTrace(out);
            throw new ActionFailed("the app crashed: " + crash, crash);
        }
    }

    // ---------------------------------------------------------------- user actions

    /** Puts text into the view with that id, as typing it into the focused field would (a rating bar: its stars). */
    public void type(String id, String text) {
        View view = id.length() >= 2 && id.startsWith("\"") && id.endsWith("\"")
                ? findByText(id.substring(1, id.length() - 1)) : findById(id);
        if (view instanceof android.widget.RatingBar) {
            // A rating bar takes its number of stars as the text: type <id> 3
            ((android.widget.RatingBar) view).setRating(Float.parseFloat(text.trim()));
            return;
        }
        if (!(view instanceof TextView)) {
            throw new ActionFailed(id + " is a " + view.getClass().getName() + ", not a text field");
        }
        if (!view.isEnabled()) {
            events.add("! " + id + " is disabled; nothing typed");
            return;
        }
        TextView field = (TextView) view;
        field.requestFocus();
        field.setText(text);
        if (field instanceof EditText) {
            ((EditText) field).setSelection(field.length());
        }
    }

    /**
     * Taps the view with that id, or (target in double quotes) the view showing that text (text
     * inside a link of a text view: that link, where it lies); a tap on a view that takes no clicks
     * goes to its nearest clickable parent or list row. An id no view has is looked up in the open
     * popup menu and the activity's options menu.
     */
    public void click(String target) {
        View view;
        if (target.length() >= 2 && target.startsWith("\"") && target.endsWith("\"")) {
            view = findByText(target.substring(1, target.length() - 1));
            if (tapSpan(view, target.substring(1, target.length() - 1))) {
                return;
            }
        } else if (target.startsWith("\"") && target.matches("\".+\"#\\d+")) {
            int hash = target.lastIndexOf('#');
            view = findByText(target.substring(1, hash - 1), Integer.parseInt(target.substring(hash + 1)));
        } else {
            view = findByIdOrNull(target);
            if (view == null) {
                if (clickMenuItem(target)) {
                    return;
                }
                throw notFound(target);
            }
        }
        tap(view, target);
    }

    /** Presses the back key: to the dialog or popup on top, else to the foreground activity. */
    @SuppressWarnings("deprecation")
    public void back() {
        List<View> windows = windows();
        Entry top = top();
        if (windows.isEmpty() && top == null) {
            throw new ActionFailed("nothing on screen to press back on");
        }
        View topWindow = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        if (topWindow != null && (top == null || topWindow != decorOf(top))) {
            long now = SystemClock.uptimeMillis();
            topWindow.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            topWindow.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        } else {
            top.activity.onBackPressed();
        }
    }

    /**
     * Runs the main looper and waits for the app's background work (threads running app code,
     * network calls, requests being answered) until nothing is left; delayed main-thread tasks due
     * within 10 s are run by moving the simulated clock on (at most 15 s per idle). Gives up after
     * phone.idleTimeoutMs (30 s) of real time and says what is still busy.
     */
    public void waitIdle() {
        ShadowLooper main = ShadowLooper.shadowMainLooper();
        long deadline = System.currentTimeMillis() + idleTimeoutMs;
        long advanced = 0;
        int quiet = 0;
        while (true) {
            main.idle();
            settle();
            List<String> busy = busyThreads();
            if (busy.isEmpty() && main.isIdle()) {
                long next = main.getNextScheduledTaskTime().toMillis();
                long now = SystemClock.uptimeMillis();
                if (next > 0 && next - now <= HORIZON_MS && advanced < MAX_ADVANCE_MS) {
                    long step = Math.max(next - now, FRAME_MS);
                    main.idleFor(Duration.ofMillis(step));
                    advanced += step;
                    quiet = 0;
                    continue;
                }
                if (++quiet >= 3) {
                    return;
                }
            } else {
                quiet = 0;
            }
            if (System.currentTimeMillis() > deadline) {
                events.add("! still busy after " + idleTimeoutMs + " ms: " + (busy.isEmpty() ? "main looper" : String.join("; ", busy)));
                return;
            }
            sleep(busy.isEmpty() ? 30 : 10);
        }
    }

    /**
     * Drags the list (or scroll view) with that id to its end (direction 1) or its top (-1), as a
     * finger does: a list reports the drag starting, the scrolling and then coming to rest.
     */
    public void scrollToEnd(String id, int direction) {
        View view = findById(id);
        boolean list = view instanceof androidx.recyclerview.widget.RecyclerView;
        if (list) {
            ReflectionHelpers.callInstanceMethod(view, "setScrollState",
                    ReflectionHelpers.ClassParameter.from(int.class, androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING));
        }
        for (int i = 0; i < 100 && view.canScrollVertically(direction); i++) {
            view.scrollBy(0, direction * Math.max(view.getHeight(), 1));
            settle();
        }
        if (list) {
            ReflectionHelpers.callInstanceMethod(view, "setScrollState",
                    ReflectionHelpers.ClassParameter.from(int.class, androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE));
        }
    }

    /** Touches the view with that id at a point the given percentage of its width from its left edge, halfway down (a slider, a colour bar). */
    public void touchAt(String id, float percent) {
        View view = findById(id);
        touch(view, view.getWidth() * Math.max(0f, Math.min(100f, percent)) / 100f, view.getHeight() / 2f);
    }

    /** A finger down and up at that point of the view (in the view's own coordinates). */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /**
     * Long-presses the list row holding the first view and drags it onto the row holding the second
     * (a list whose rows are reordered by dragging), then lets go.
     */
    public void drag(String fromId, String toId) {
        View from = findById(fromId);
        View to = findById(toId);
        View list = from;
        while (list != null && !(list instanceof androidx.recyclerview.widget.RecyclerView)) {
            list = list.getParent() instanceof View ? (View) list.getParent() : null;
        }
        if (list == null) {
            throw new ActionFailed(fromId + " is not in a list");
        }
        float[] start = centreIn(list, from);
        float[] end = centreIn(list, to);
        // A row takes another's place once it has passed that row's edge, so the finger ends just past the view's far edge.
        end[1] += Math.signum(end[1] - start[1]) * (to.getHeight() / 2f + 1);
        long now = SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, start[0], start[1], 0);
        list.dispatchTouchEvent(down);
        down.recycle();
        View row = from;
        while (row != null && !row.isLongClickable()) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        if (row == null) {
            throw new ActionFailed(fromId + " takes no long press");
        }
        row.performLongClick();
        int steps = 12;
        for (int i = 1; i <= steps; i++) {
            // The list lays out a row it has just lifted or moved before the next move, as a frame would.
            if (list.isLayoutRequested()) {
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            }
            float y = start[1] + (end[1] - start[1]) * i / steps;
            android.view.MotionEvent move = android.view.MotionEvent.obtain(now, now + 20L * i, android.view.MotionEvent.ACTION_MOVE, start[0], y, 0);
            list.dispatchTouchEvent(move);
            move.recycle();
        }
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 20L * (steps + 1), android.view.MotionEvent.ACTION_UP, end[0], end[1], 0);
        list.dispatchTouchEvent(up);
        up.recycle();
    }

    private static float[] centreIn(View ancestor, View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (View current = view; current != null && current != ancestor; ) {
            x += current.getLeft() - current.getScrollX();
            y += current.getTop() - current.getScrollY();
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return new float[]{x, y};
    }

    // ---------------------------------------------------------------- system actions

    /** The next picker (GET_CONTENT or PICK) the app starts for a result is answered with this file. */
    public void pick(String name) {
        File file = new File(name);
        if (!file.isAbsolute() && scriptDir != null) {
            file = new File(scriptDir, name);
        }
        file = file.getAbsoluteFile();
        if (!file.isFile()) {
            throw new ActionFailed("no file " + file + " to pick");
        }
        pendingPick = file;
        events.add("the next picker gets " + file.getName());
    }

    /** Pulls the SwipeRefreshLayout with that id down far enough to refresh: it shows its spinner and tells its listener. */
    public void pullToRefresh(String id) {
        View view = findById(id);
        if (!(view instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout)) {
            throw new ActionFailed(id + " is a " + view.getClass().getName() + ", not a SwipeRefreshLayout");
        }
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) view;
        if (!layout.isEnabled() || layout.isRefreshing()) {
            events.add("! " + id + " is " + (layout.isEnabled() ? "already refreshing" : "disabled") + "; nothing pulled");
            return;
        }
        layout.setRefreshing(true);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * network off: the phone loses its connection (the connectivity service reports none and the
     * app's requests fail to connect); network on: it is back.
     */
    @SuppressWarnings("deprecation")
    public void network(String state) {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        org.robolectric.shadows.ShadowConnectivityManager shadow = Shadows.shadowOf(connectivity);
        if (state.equals("off")) {
            if (serverBeforeOffline == null) {
                serverBeforeOffline = System.getProperty("armangar.server", "");
            }
            System.setProperty("armangar.server", "http://127.0.0.1:9");
            shadow.setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                    false, android.net.NetworkInfo.State.DISCONNECTED));
            events.add("network off");
        } else if (state.equals("on")) {
            if (serverBeforeOffline != null) {
                System.setProperty("armangar.server", serverBeforeOffline);
                serverBeforeOffline = null;
            }
            shadow.setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                    true, android.net.NetworkInfo.State.CONNECTED));
            events.add("network on");
        } else {
            throw new ActionFailed("network needs on or off");
        }
    }


    /** Taps the posted notification whose title or text holds the text: its content intent is sent. */
    public void tapNotification(String text) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
            CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence body = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            if ((title != null && title.toString().contains(text)) || (body != null && body.toString().contains(text))) {
                if (notification.contentIntent == null) {
                    throw new ActionFailed("the notification \"" + title + "\" does nothing when tapped");
                }
                org.robolectric.shadows.ShadowPendingIntent pending = Shadows.shadowOf(notification.contentIntent);
                Intent[] intents = pending.getSavedIntents();
                if (!pending.isActivityIntent() || intents == null || intents.length == 0) {
                    throw new ActionFailed("the notification \"" + title + "\" opens no activity");
                }
                for (Intent intent : intents) {
                    launch(new Intent(intent), -1);
                }
                return;
            }
        }
        throw new ActionFailed("no notification shows \"" + text + "\"");
    }

    /** Lets that much real time pass (timers on the real clock), running the main thread meanwhile. */
    public void waitReal(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idle();
            sleep(10);
        }
    }

    /** Opens a link as another app (a browser, a mail) does: a VIEW intent with the URL as data, to whichever app activity takes it. */
    public void link(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (resolveInApp(view) == null) {
            throw new ActionFailed("no activity of the app takes the link " + url);
        }
        launch(view, -1);
    }

    /**
     * Delivers a push message as Firebase does: an intent with action
     * com.google.android.c2dm.intent.RECEIVE and the data as string extras, started on the
     * manifest's messaging service (the one filtering com.google.firebase.MESSAGING_EVENT); waits
     * until the service has handled it.
     */
    public void push(Map<String, String> data) {
        Intent probe = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(packageName);
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(probe, 0);
        if (services.isEmpty()) {
            throw new ActionFailed("the manifest declares no service for com.google.firebase.MESSAGING_EVENT");
        }
        ServiceInfo info = services.get(0).serviceInfo;
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setComponent(new ComponentName(info.packageName, info.name));
        intent.putExtra("google.message_id", "0:" + System.currentTimeMillis() + "%" + (messagingStartId + 1));
        intent.putExtra("google.sent_time", System.currentTimeMillis());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        if (messaging == null) {
            messaging = Robolectric.buildService(serviceClass(info.name), intent).create();
        }
        int startId = ++messagingStartId;
        messaging.get().onStartCommand(intent, 0, startId);
        events.add("push delivered to " + info.name + ": " + data);
        long deadline = System.currentTimeMillis() + idleTimeoutMs;
        while (Shadows.shadowOf(messaging.get()).getStopSelfResultId() != startId) {
            if (System.currentTimeMillis() > deadline) {
                events.add("! the messaging service did not finish the message within " + idleTimeoutMs + " ms");
                break;
            }
            ShadowLooper.shadowMainLooper().idle();
            sleep(10);
        }
    }

    /**
     * Where "push" without data takes the next push message: given this device's push token, the
     * data the server composed for it, or null when none waits (the server stands in for Firebase).
     */
    public void pushSource(Function<String, Map<String, String>> source) {
        pushSource = source;
    }

    /** The next push the server composed for the device token the app got from Firebase's stand-in. */
    private Map<String, String> nextPush() {
        String token = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).getString("token", null);
        if (token == null) {
            throw new ActionFailed("the app has no push token yet, so no push can reach it");
        }
        Map<String, String> data = pushSource.apply(token);
        if (data == null) {
            throw new ActionFailed("no push message waits for this device");
        }
        return data;
    }

    /**
     * Taps (open) or swipes away (dismiss) the n-th notification shown, newest first: sends its
     * content intent (and cancels it when it cancels itself) or its delete intent, as the system does.
     */
    public void notification(boolean open, int n) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = new ArrayList<>(Shadows.shadowOf(manager).getAllNotifications());
        Collections.reverse(shown);
        if (n < 1 || n > shown.size()) {
            throw new ActionFailed("there is no notification " + n + " (" + shown.size() + " shown)");
        }
        Notification notification = shown.get(n - 1);
        PendingIntent intent = open ? notification.contentIntent : notification.deleteIntent;
        if (open && (notification.flags & Notification.FLAG_AUTO_CANCEL) != 0 || !open) {
            cancel(manager, notification);
        }
        if (intent == null) {
            events.add("the notification has no " + (open ? "content" : "delete") + " intent");
            return;
        }
        ShadowPendingIntent pending = Shadows.shadowOf(intent);
        if (pending.isBroadcastIntent()) {
            for (Intent broadcast : pending.getSavedIntents()) {
                deliverBroadcast(broadcast);
            }
        } else {
            try {
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new ActionFailed("the notification's intent was cancelled", e);
            }
        }
    }

    private static void cancel(NotificationManager manager, Notification notification) {
        for (android.service.notification.StatusBarNotification active : manager.getActiveNotifications()) {
            if (active.getNotification() == notification) {
                manager.cancel(active.getTag(), active.getId());
            }
        }
    }

    /** Hands an explicit broadcast to the app's receiver it names, as the system does. */
    private void deliverBroadcast(Intent broadcast) {
        ComponentName component = broadcast.getComponent();
        if (component == null) {
            app.sendBroadcast(broadcast);
            events.add("broadcast sent: " + describe(broadcast));
            return;
        }
        try {
            android.content.BroadcastReceiver receiver = (android.content.BroadcastReceiver)
                    Class.forName(component.getClassName(), true, app.getClassLoader()).getDeclaredConstructor().newInstance();
            receiver.onReceive(app, broadcast);
            events.add("broadcast delivered to " + component.getClassName());
        } catch (ReflectiveOperationException e) {
            throw new ActionFailed("can't deliver the broadcast to " + component.getClassName(), e);
        }
    }

    /**
     * Runs a sync as the sync manager does: finds the manifest's sync service and its
     * sync-adapter XML (authority, account type), binds the service, and calls startSync on its
     * ISyncAdapter as the system, for the app's account of that type; waits for onFinished.
     */
    public void sync() {
        PackageManager pm = app.getPackageManager();
        Intent probe = new Intent("android.content.SyncAdapter").setPackage(packageName);
        List<ResolveInfo> services = pm.queryIntentServices(probe, PackageManager.GET_META_DATA);
        if (services.isEmpty()) {
            throw new ActionFailed("the manifest declares no sync service (action android.content.SyncAdapter)");
        }
        ServiceInfo info = services.get(0).serviceInfo;
        String[] adapter = readSyncAdapter(info);
        String authority = adapter[0];
        String accountType = adapter[1];
        Account[] accounts = AccountManager.get(app).getAccountsByType(accountType);
        if (accounts.length == 0) {
            events.add("sync: no account of type " + accountType + " on the phone, so the sync manager runs nothing");
            return;
        }
        Intent bind = new Intent("android.content.SyncAdapter").setComponent(new ComponentName(info.packageName, info.name));
        ServiceController<? extends Service> controller = Robolectric.buildService(serviceClass(info.name), bind).create();
        try {
            IBinder binder = controller.get().onBind(bind);
            if (binder == null) {
                throw new ActionFailed("the sync service " + info.name + " gave no binder");
            }
            ISyncAdapter syncAdapter = ISyncAdapter.Stub.asInterface(binder);
            CountDownLatch finished = new CountDownLatch(1);
            SyncResult[] result = new SyncResult[1];
            ISyncContext context = new ISyncContext.Stub() {
                @Override
                public void sendHeartbeat() {
                }

                @Override
                public void onFinished(SyncResult syncResult) {
                    result[0] = syncResult;
                    finished.countDown();
                }
            };
            ShadowBinder.setCallingUid(Process.SYSTEM_UID);
            try {
                syncAdapter.startSync(context, authority, accounts[0], new Bundle());
            } finally {
                ShadowBinder.reset();
            }
            long deadline = System.currentTimeMillis() + idleTimeoutMs;
            while (!finished.await(10, TimeUnit.MILLISECONDS)) {
                if (System.currentTimeMillis() > deadline) {
                    events.add("! the sync did not finish within " + idleTimeoutMs + " ms");
                    return;
                }
                ShadowLooper.shadowMainLooper().idle();
            }
            SyncResult outcome = result[0];
            events.add("sync of " + authority + " for " + accounts[0].name + " finished"
                    + (outcome.hasError() ? " with errors (" + outcome.toDebugString().trim() + ")" : "") + ";" + outcome.stats);
        } catch (android.os.RemoteException | InterruptedException e) {
            throw new ActionFailed("sync failed: " + e, e);
        } finally {
            controller.destroy();
        }
    }

    /** The contentAuthority and accountType of the service's android.content.SyncAdapter XML. */
    private String[] readSyncAdapter(ServiceInfo info) {
        String android = "http://schemas.android.com/apk/res/android";
        try (XmlResourceParser parser = info.loadXmlMetaData(app.getPackageManager(), "android.content.SyncAdapter")) {
            if (parser == null) {
                throw new ActionFailed("the sync service " + info.name + " has no android.content.SyncAdapter meta-data");
            }
            int event;
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG && "sync-adapter".equals(parser.getName())) {
                    return new String[]{attribute(parser, android, "contentAuthority"), attribute(parser, android, "accountType")};
                }
            }
        } catch (ActionFailed e) {
            throw e;
        } catch (Exception e) {
            throw new ActionFailed("can't read the sync-adapter XML of " + info.name + ": " + e, e);
        }
        throw new ActionFailed("the sync-adapter XML of " + info.name + " has no <sync-adapter>");
    }

    private String attribute(XmlResourceParser parser, String namespace, String name) {
        int resource = parser.getAttributeResourceValue(namespace, name, 0);
        return resource != 0 ? app.getString(resource) : parser.getAttributeValue(namespace, name);
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Service> serviceClass(String name) {
        try {
            return (Class<? extends Service>) Class.forName(name, true, app.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ActionFailed("the manifest names the service " + name + ", which is not in the build", e);
        }
    }

    // ---------------------------------------------------------------- activities

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The activity in the foreground, or null. */
    public Activity foreground() {
        Entry top = top();
        return top == null ? null : top.activity;
    }

    /** Runs what is due on the main thread and follows started and finished activities until nothing changes. */
    private void settle() {
        for (int round = 0; round < 100; round++) {
            ShadowLooper.shadowMainLooper().idle();
            for (View root : windows()) {
                computeScrolls(root);
            }
            boolean changed = startRequested();
            changed |= sweepFinished();
            if (!changed) {
                return;
            }
        }
    }

    /**
     * Moves scrolling views (a pager turning its page) on to where their scroll stands at this
     * moment, as drawing a frame does; Robolectric draws no frames by itself.
     */
    private static void computeScrolls(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                computeScrolls(group.getChildAt(i));
            }
        }
    }

    /** Starts the activities the app asked for (startActivity / startActivityForResult), in order. */
    private boolean startRequested() {
        Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        boolean any = false;
        while (true) {
            ShadowActivity.IntentForResult started = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
            if (started == null) {
                return any;
            }
            ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
            launch(started.intent, started.requestCode);
            any = true;
        }
    }

    /** The phone's SMS app, given a text to send (smsto: with sms_body): the user sends it as it is. */
    private void sendSms(Intent intent) {
        if (Intent.ACTION_SENDTO.equals(intent.getAction()) && "smsto".equals(intent.getScheme())) {
            String to = intent.getData().getSchemeSpecificPart();
            String text = String.valueOf(intent.getStringExtra("sms_body"));
            events.add("sends an SMS from " + NUMBER + " to " + to + ": " + text);
            smsGateway.deliver(NUMBER, to, text);
        }
    }

    /** Brings an activity of the app up as the system would, keeping the task's back stack. */
    private void launch(Intent intent, int requestCode) {
        Entry caller = top();
        if (caller != null && requestCode >= 0 && answerForSystem(intent, caller, requestCode)) {
            return;
        }
        ComponentName component = resolveInApp(intent);
        if (component == null) {
            if (pendingPick != null && caller != null && requestCode >= 0
                    && (Intent.ACTION_GET_CONTENT.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction()))) {
                android.net.Uri picked = android.net.Uri.fromFile(pendingPick);
                pendingPick = null;
                events.add("picker answered with " + picked);
                Shadows.shadowOf(caller.activity).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(picked));
                return;
            }
            events.add("leaves the app: " + describe(intent));
            sendSms(intent);
            return;
        }
        ActivityInfo info;
        try {
            info = app.getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ActionFailed("the manifest declares no activity " + component.getClassName(), e);
        }
        int flags = intent.getFlags();
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.remove(stack.size() - 1));
            }
        } else if (clearTop) {
            int at = indexOf(component.getClassName());
            if (at >= 0) {
                while (stack.size() > at + 1) {
                    destroy(stack.remove(stack.size() - 1));
                }
                Entry existing = stack.get(at);
                if (singleTop || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
                    existing.controller.newIntent(intent);
                    bringBack(existing);
                    return;
                }
                destroy(stack.remove(at));
            }
        } else if (singleTop && caller != null && caller.activity.getClass().getName().equals(component.getClassName())) {
            caller.controller.newIntent(intent);
            return;
        }
        Entry below = top();
        if (below != null && below.state == State.RESUMED) {
            below.controller.pause();
            below.state = State.PAUSED;
        }
        Intent explicit = new Intent(intent).setComponent(component);
        Entry entry = new Entry(build(component.getClassName(), explicit), requestCode >= 0 ? caller : null, requestCode);
        stack.add(entry);
        View decor = decorOf(entry);
        if (decor != null) {
            activityDecors.add(decor);
        }
        if (below != null && below.state == State.PAUSED && stack.contains(below)) {
            below.controller.stop();
            below.state = State.STOPPED;
        }
    }

    private ActivityController<? extends Activity> build(String className, Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(className, true, app.getClassLoader()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new ActionFailed("the manifest names the activity " + className + ", which is not in the build", e);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Adds a contact (or another number or address of one) to the phone's contacts provider. */
    private void contact(String name, String value) {
        if (contacts == null) {
            contacts = org.robolectric.Robolectric.setupContentProvider(PhoneContacts.class, android.provider.ContactsContract.AUTHORITY);
        }
        contacts.add(name, value);
        events.add("contact added: " + quote(name) + " " + value);
    }

    /**
     * Answers what the system shows over the app: a permission request (as permissionAnswer says)
     * and the Google sign-in (cancelled, as for a phone with no Google account; the sign-in
     * activity of play-services-auth can't run here). False for any other intent.
     */
    private boolean answerForSystem(Intent intent, Entry caller, int requestCode) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && permissionAnswer != null) {
            String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            int[] results = new int[names.length];
            boolean allow = permissionAnswer.equals("allow");
            for (int i = 0; i < names.length; i++) {
                if (allow) {
                    Shadows.shadowOf(app).grantPermissions(names[i]);
                } else {
                    Shadows.shadowOf(app).denyPermissions(names[i]);
                }
                // as a phone does: after a first denial the app may explain and ask again; a second one is for good
                Shadows.shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(names[i], !allow && deniedOnce.add(names[i]));
                results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            events.add("permission " + (allow ? "allowed: " : "denied: ") + String.join(", ", names));
            // through the activity's result path, as the system does: it clears the activity's pending request
            Shadows.shadowOf(caller.activity).receiveResult(intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            return true;
        }
        if ("com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(intent.getAction())) {
            events.add("Google sign-in: no Google account on the phone, cancelled");
            Intent data = new Intent().putExtra("googleSignInStatus",
                    new com.google.android.gms.common.api.Status(com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
            Shadows.shadowOf(caller.activity).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, data);
            return true;
        }
        return false;
    }

    /** The app's activity the intent goes to, or null when it goes to another app. */
    private ComponentName resolveInApp(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolved != null && resolved.activityInfo != null) {
                component = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
            }
        }
        return component != null && packageName.equals(component.getPackageName()) ? component : null;
    }

    private int indexOf(String className) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity.getClass().getName().equals(className)) {
                return i;
            }
        }
        return -1;
    }

    /** Removes finished activities (and the task below one that ended it); the one that comes back gets its result and resumes. */
    @SuppressWarnings("deprecation")
    private boolean sweepFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (TaskShadowActivity.ENDED_TASK.remove(stack.get(i).activity)) {
                for (int j = 0; j < i; j++) {
                    stack.get(j).activity.finish();
                }
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (!entry.activity.isFinishing() && !entry.activity.isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            changed = true;
            if (wasTop && entry.state == State.RESUMED && !entry.activity.isDestroyed()) {
                entry.controller.pause();
                entry.state = State.PAUSED;
            }
            Entry next = top();
            if (wasTop && next != null) {
                if (next.state == State.STOPPED) {
                    next.controller.restart();
                    next.state = State.PAUSED;
                }
                if (entry.caller == next && entry.requestCode >= 0) {
                    ShadowActivity finished = Shadows.shadowOf(entry.activity);
                    Shadows.shadowOf(next.activity).callOnActivityResult(entry.requestCode, finished.getResultCode(), finished.getResultIntent());
                }
                if (next.state != State.RESUMED) {
                    next.controller.resume();
                    next.state = State.RESUMED;
                }
            }
            destroy(entry);
        }
        return changed;
    }

    /** The home screen hides the app and the recent apps bring it back: the top screen stops, then starts again. */
    private void leaveAndReturn() {
        Entry entry = top();
        if (entry == null) {
            throw new ActionFailed("no activity of the app is on screen");
        }
        if (entry.state == State.RESUMED) {
            entry.controller.pause();
        }
        entry.controller.stop();
        entry.state = State.STOPPED;
        waitIdle();
        bringBack(entry);
        waitIdle();
    }

    private void bringBack(Entry entry) {
        if (entry.state == State.STOPPED) {
            entry.controller.restart();
            entry.state = State.PAUSED;
        }
        if (entry.state == State.PAUSED) {
            entry.controller.resume();
            entry.state = State.RESUMED;
        }
    }

    private void destroy(Entry entry) {
        if (entry.state == State.DESTROYED) {
            return;
        }
        if (!entry.activity.isDestroyed()) {
            if (entry.state == State.RESUMED) {
                entry.controller.pause();
            }
            if (entry.state != State.STOPPED) {
                entry.controller.stop();
            }
            entry.controller.destroy();
        }
        entry.state = State.DESTROYED;
    }

    // ---------------------------------------------------------------- windows and views

    private static View decorOf(Entry entry) {
        Window window = entry.activity.getWindow();
        return window == null ? null : window.peekDecorView();
    }

    /** The windows on screen, bottom first: the foreground activity, then its dialogs and popups. */
    private List<View> windows() {
        List<View> result = new ArrayList<>();
        Entry top = top();
        View decor = top == null ? null : decorOf(top);
        if (decor != null && decor.getVisibility() == View.VISIBLE) {
            result.add(decor);
        }
        for (View root : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            if (root == decor || activityDecors.contains(root) || root.getVisibility() != View.VISIBLE || !root.isAttachedToWindow()) {
                continue;
            }
            Activity owner = activityOf(root.getContext());
            if (owner != null && (top == null || owner != top.activity)) {
                continue;
            }
            result.add(root);
        }
        return result;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private View findById(String target) {
        View view = findByIdOrNull(target);
        if (view == null) {
            throw notFound(target);
        }
        return view;
    }

    /** The view with that id name ("name#n": the n-th), searching the top window first. */
    private View findByIdOrNull(String target) {
        String name = target;
        int wanted = 1;
        int hash = target.lastIndexOf('#');
        if (hash > 0) {
            try {
                wanted = Integer.parseInt(target.substring(hash + 1));
                name = target.substring(0, hash);
            } catch (NumberFormatException ignored) {
                // a plain name with '#' in it
            }
        }
        List<View> found = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            collect(root, root, name, found);
        }
        return found.size() >= wanted ? found.get(wanted - 1) : null;
    }

    private void collect(View view, View root, String name, List<View> found) {
        if (view.getVisibility() != View.VISIBLE || offScreen(view, root)) {
            return;
        }
        if (name.equals(idName(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), root, name, found);
            }
        }
    }

    /** A view showing exactly that text (else one containing it), searching the top window first. */
    private View findByText(String text) {
        List<View> windows = textWindows();
        for (boolean exact : new boolean[]{true, false}) {
            for (int i = windows.size() - 1; i >= 0; i--) {
                View view = findText(windows.get(i), windows.get(i), text, exact);
                if (view != null) {
                    return view;
                }
            }
        }
        throw new ActionFailed("no view on screen shows the text \"" + text + "\"");
    }

    /** The n-th view (from 1) showing exactly that text, in the topmost window that shows it. */
    private View findByText(String text, int n) {
        List<View> windows = textWindows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            collectText(windows.get(i), windows.get(i), text, found);
            if (!found.isEmpty()) {
                if (n < 1 || n > found.size()) {
                    throw new ActionFailed(found.size() + " views show the text \"" + text + "\", not " + n);
                }
                return found.get(n - 1);
            }
        }
        throw new ActionFailed("no view on screen shows the text \"" + text + "\"");
    }

    /** The windows a tap by text looks in: while a dialog shows, only it (and any popup over it), as a finger reaches nothing under it. */
    private List<View> textWindows() {
        List<View> windows = windows();
        Entry top = top();
        for (int i = windows.size() - 1; i >= 0 && (top == null || windows.get(i) != decorOf(top)); i--) {
            if (windowKind(windows.get(i)).equals("dialog")) {
                return windows.subList(i, windows.size());
            }
        }
        return windows;
    }

    private void collectText(View view, View root, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE || offScreen(view, root)) {
            return;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).trim().equals(text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), root, text, found);
            }
        }
    }

    private View findText(View view, View root, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE || offScreen(view, root)) {
            return null;
        }
        if (view instanceof TextView) {
            TextView field = (TextView) view;
            String shown = String.valueOf(field.length() == 0 && field.getHint() != null ? field.getHint() : field.getText()).trim();
            if (exact ? shown.equals(text) : !shown.isEmpty() && shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), root, text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger on the text where it lies inside a link (a ClickableSpan) of a text view: a down and
     * an up at the first point of the link's lines that the view's Layout maps to that link, then
     * the double-tap timeout passes so the tap is confirmed. False (nothing done) when the text is
     * not inside a link.
     */
    private boolean tapSpan(View view, String text) {
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof android.text.Spanned)) {
            return false;
        }
        TextView field = (TextView) view;
        android.text.Spanned shown = (android.text.Spanned) field.getText();
        int start = shown.toString().indexOf(text);
        Activity screen = foreground();
        android.text.Layout layout = field.getLayout();
        android.text.style.ClickableSpan[] links = shown.getSpans(start + text.length() / 2, start + text.length() / 2,
                android.text.style.ClickableSpan.class);
        if (start < 0 || links.length == 0 || layout == null || screen == null) {
            return false;
        }
        int last = layout.getLineForOffset(shown.getSpanEnd(links[0]));
        for (int line = layout.getLineForOffset(shown.getSpanStart(links[0])); line <= last; line++) {
            for (int x = 0; x <= layout.getWidth(); x++) {
                int offset = layout.getOffsetForHorizontal(line, x);
                android.text.style.ClickableSpan[] under = shown.getSpans(offset, offset, android.text.style.ClickableSpan.class);
                if (under.length > 0 && under[0] == links[0]) {
                    paceTap();
                    touch(field, x + field.getTotalPaddingLeft() - field.getScrollX(),
                            (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + field.getTotalPaddingTop() - field.getScrollY());
                    ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout()));
                    // the app takes the tap when it is confirmed: the next tap here is paced from now
                    lastTapOn.put(screen, System.currentTimeMillis());
                    return true;
                }
            }
        }
        throw new ActionFailed("the text's layout puts the link \"" + text + "\" nowhere");
    }

    /** A tap: the view itself if it takes clicks, else its nearest clickable parent or list row. */
    private void tap(View view, String target) {
        paceTap();
        view = touched(view);
        for (View current = view; current != null; ) {
            if (current.isClickable()) {
                if (!current.isEnabled()) {
                    events.add("! " + target + " is disabled; the tap does nothing");
                    return;
                }
                current.performClick();
                return;
            }
            ViewParent parent = current.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(current);
                if (position != AdapterView.INVALID_POSITION) {
                    list.performItemClick(current, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
            current = parent instanceof View ? (View) parent : null;
        }
        view.performClick();
    }

    /**
     * A finger on a clickable view with no click listener of its own lands on the clickable child
     * under its centre, as a touch is dispatched to the innermost view that takes it.
     */
    private static View touched(View view) {
        if (!(view instanceof ViewGroup) || view.hasOnClickListeners() || !view.isLaidOut()) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        int x = view.getWidth() / 2;
        int y = view.getHeight() / 2;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                View inner = touched(child);
                if (inner.isClickable() && inner.hasOnClickListeners()) {
                    return inner;
                }
            }
        }
        return view;
    }

    /**
     * Leaves at least TAP_GAP_MS of real time since the previous tap on the same screen, as a person
     * does: the app drops repeat taps within 2 s (RxJava's throttleFirst, which runs on the real
     * clock, on streams each screen keeps). A tap on another screen goes at once.
     */
    private void paceTap() {
        Activity screen = foreground();
        Long last = screen == null ? null : lastTapOn.get(screen);
        long wait = last == null ? 0 : last + TAP_GAP_MS - System.currentTimeMillis();
        if (wait > 0) {
            sleep(wait);
        }
        if (screen != null) {
            lastTapOn.put(screen, System.currentTimeMillis());
        }
    }

    /** Clicks the item with that id in the open popup menu or in the foreground activity's options menu. */
    private boolean clickMenuItem(String name) {
        int id = app.getResources().getIdentifier(name, "id", packageName);
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        if (id == 0) {
            return false;
        }
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && Shadows.shadowOf(popup).isShowing() && popup.getMenu().findItem(id) != null) {
            popup.getMenu().performIdentifierAction(id, 0);
            return true;
        }
        Entry top = top();
        if (top != null) {
            Menu menu = Shadows.shadowOf(top.activity).getOptionsMenu();
            MenuItem item = menu == null ? null : menu.findItem(id);
            if (item != null && item.isVisible()) {
                top.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                return true;
            }
        }
        return false;
    }

    private ActionFailed notFound(String target) {
        return new ActionFailed("no view with id \"" + target + "\" on screen");
    }

    /** A view scrolled sideways out of its window (a pager's other pages), or one laid out with no size. */
    private static boolean offScreen(View view, View root) {
        if (!view.isLaidOut() || root.getWidth() == 0) {
            return false;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return true; // no finger can touch a view with no size
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0] >= root.getWidth() || location[0] + view.getWidth() <= 0;
    }

    /** The resource name of the view's id, or null for no id or a generated one. */
    private static String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID || (id >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- the screen

    /**
     * The foreground screen as text: the activity and its visible fragments, then each window's
     * visible texts (text, hint, error, check state) with their view id names; with details also
     * the id'd views that take clicks.
     */
    public String screen(boolean details) {
        StringBuilder text = new StringBuilder();
        Entry top = top();
        if (top == null) {
            text.append("screen: none (no activity of the app is on screen)\n");
        } else {
            text.append("screen: ").append(top.activity.getClass().getName());
            List<String> fragments = new ArrayList<>();
            if (top.activity instanceof FragmentActivity) {
                listFragments(((FragmentActivity) top.activity).getSupportFragmentManager().getFragments(), decorOf(top), fragments);
            }
            if (!fragments.isEmpty()) {
                text.append(" [fragments: ").append(String.join(", ", fragments)).append(']');
            }
            text.append('\n');
        }
        List<View> windows = windows();
        for (View root : windows) {
            if (top == null || root != decorOf(top)) {
                text.append("window: ").append(windowKind(root)).append('\n');
            }
            describeTree(root, root, details, text);
        }
        return text.toString();
    }

    @SuppressWarnings("deprecation")
    private static void listFragments(List<Fragment> fragments, View root, List<String> names) {
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isVisible() || !fragment.getUserVisibleHint()
                    || (fragment.getView() != null && root != null && offScreen(fragment.getView(), root))) {
                continue;
            }
            names.add(fragment.getClass().getName());
            listFragments(fragment.getChildFragmentManager().getFragments(), root, names);
        }
    }

    private static String windowKind(View root) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params instanceof WindowManager.LayoutParams) {
            int type = ((WindowManager.LayoutParams) params).type;
            if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                return "popup";
            }
        }
        return "dialog";
    }

    private static void describeTree(View view, View root, boolean details, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE || offScreen(view, root)) {
            return;
        }
        String line = describe(view, details);
        if (line != null) {
            text.append("  ").append(line).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describeTree(group.getChildAt(i), root, details, text);
            }
        }
    }

    private static String describe(View view, boolean details) {
        StringBuilder line = new StringBuilder();
        if (view instanceof TextInputLayout) {
            TextInputLayout layout = (TextInputLayout) view;
            EditText field = layout.getEditText();
            boolean fieldShowsHint = field != null && field.getHint() != null && field.getHint().length() > 0;
            if (layout.getHint() != null && layout.getHint().length() > 0 && (details || !fieldShowsHint)) {
                line.append("hint ").append(quote(layout.getHint()));
            }
        } else if (view instanceof android.webkit.WebView) {
            Object shadow = Shadow.extract(view);
            if (shadow instanceof org.robolectric.shadows.ShadowWebView) {
                String url = ((org.robolectric.shadows.ShadowWebView) shadow).getLastLoadedUrl();
                if (url != null) {
                    line.append("page ").append(quote(url));
                }
                if (shadow instanceof WebViewShadow && ((WebViewShadow) shadow).getPostedData() != null) {
                    line.append(" posted ").append(quote(((WebViewShadow) shadow).getPostedData()));
                }
            }
        } else if (view instanceof TextView) {
            TextView field = (TextView) view;
            CharSequence shown = field.getText();
            if (view instanceof android.widget.Checkable && !(view instanceof com.google.android.material.button.MaterialButton
                    && !((com.google.android.material.button.MaterialButton) view).isCheckable())) {
                line.append(((android.widget.Checkable) view).isChecked() ? "[x] " : "[ ] ");
            }
            if (shown != null && shown.length() > 0) {
                boolean secret = field.getTransformationMethod() instanceof PasswordTransformationMethod;
                line.append(secret ? quote(new String(new char[shown.length()]).replace('\0', '\u2022')) : quote(shown));
            } else if (field.getHint() != null && field.getHint().length() > 0) {
                line.append("hint ").append(quote(field.getHint()));
            } else if (view instanceof EditText) {
                line.append("\"\"");
            }
            if (field.getError() != null) {
                line.append(" error ").append(quote(field.getError()));
            }
        } else if (view instanceof android.widget.Checkable) {
            line.append(((android.widget.Checkable) view).isChecked() ? "[x]" : "[ ]");
        }
        String id = idName(view);
        if (details && id != null && (view.isClickable() || line.length() == 0)) {
            line.append(line.length() > 0 ? " " : "").append('(').append(view.getClass().getSimpleName())
                    .append(view.isClickable() ? ", clickable" : "").append(')');
        }
        if (line.length() == 0) {
            return null;
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        return (id == null ? "-" : id) + ": " + line.toString().trim();
    }

    private static String quote(CharSequence text) {
        return "\"" + text.toString().replace("\n", "\\n") + "\"";
    }

    @SuppressWarnings("deprecation")
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getDataString() != null) {
            text.append(' ').append(intent.getDataString());
        }
        if (intent.getComponent() != null) {
            text.append(" (").append(intent.getComponent().flattenToShortString()).append(')');
        }
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) {
            text.append(" choosing for ").append(describe(inner));
        }
        String shared = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (shared != null) {
            text.append(" text ").append(quote(shared));
        }
        return text.toString();
    }

    /** Toasts and notifications shown since the last step, and what the app sent outside itself. */
    private void collectEvents() {
        if (app == null) {
            return;
        }
        List<Toast> toasts = Shadows.shadowOf(app).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            events.add("toast: " + quote(toastText(toasts.get(i))));
        }
        toastsSeen = toasts.size();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
            if (notificationsSeen.add(notification)) {
                CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
                CharSequence body = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
                events.add("notification: " + quote(title == null ? "" : title) + " " + quote(body == null ? "" : body));
            }
        }
    }

    @SuppressWarnings("deprecation")
    private static String toastText(Toast toast) {
        String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
        if (text != null) {
            return text;
        }
        StringBuilder texts = new StringBuilder();
        View view = toast.getView();
        if (view != null) {
            collectTexts(view, texts);
        }
        return texts.toString().trim();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    // ---------------------------------------------------------------- screenshot

    /**
     * Draws the foreground activity's window and the dialogs and popups over it into one bitmap
     * and saves it as PNG. A relative name goes under the screenshot.dir system property (the
     * build sets target/screenshots), else under the working directory.
     */
    public File screenshot(String name) {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            throw new ActionFailed("nothing on screen to take a screenshot of");
        }
        View base = windows.get(0);
        int width = base.getWidth() > 0 ? base.getWidth() : app.getResources().getDisplayMetrics().widthPixels;
        int height = base.getHeight() > 0 ? base.getHeight() : app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        base.draw(canvas);
        for (View root : windows.subList(1, windows.size())) {
            int gravity = Gravity.TOP | Gravity.LEFT;
            int x = 0;
            int y = 0;
            ViewGroup.LayoutParams params = root.getLayoutParams();
            if (params instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams window = (WindowManager.LayoutParams) params;
                if ((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb(Math.round(window.dimAmount * 255), 0, 0, 0));
                }
                if (window.gravity != 0) {
                    gravity = window.gravity;
                } else if (window.type < WindowManager.LayoutParams.FIRST_SUB_WINDOW) {
                    gravity = Gravity.CENTER;
                }
                x = window.x;
                y = window.y;
            }
            Rect frame = new Rect();
            Gravity.apply(gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, width, height), x, y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File(name);
        String dir = System.getProperty("screenshot.dir");
        if (!file.isAbsolute() && dir != null && !dir.isEmpty()) {
            file = new File(dir, name);
        }
        file = file.getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            throw new ActionFailed("can't write " + file + ": " + e, e);
        }
        return file;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The app's work in hand: threads running app code, a network call or a sync, tasks queued for
     * RxJava's schedulers, and requests in its Volley queue not yet answered and delivered.
     */
    private List<String> busyThreads() {
        List<String> busy = new ArrayList<>();
        Thread self = Thread.currentThread();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (thread == self || !thread.isAlive() || thread.getState() == Thread.State.NEW) {
                continue;
            }
            for (StackTraceElement frame : entry.getValue()) {
                if (frame.getClassName().startsWith(packageName + ".") || startsWithAny(frame.getClassName())) {
                    busy.add(thread.getName() + " in " + frame.getClassName() + "." + frame.getMethodName());
                    break;
                }
            }
        }
        if (queuedTasks.count() > 0) {
            busy.add(queuedTasks.count() + " RxJava task(s) queued");
        }
        long requests = unfinishedRequests().stream().filter(request -> !earlierRequests.contains(request)).count();
        if (requests > 0) {
            busy.add(requests + " Volley request(s) unfinished");
        }
        return busy;
    }

    /** The requests in the app's Volley queue (app.net.RequestManager's, once it is built) that have not finished. */
    private static List<Object> unfinishedRequests() {
        List<Object> requests = new ArrayList<>();
        Object manager = ReflectionHelpers.getStaticField(app.net.RequestManager.class, "instance");
        if (manager != null) {
            com.android.volley.RequestQueue queue = ReflectionHelpers.getField(manager, "requestQueue");
            queue.cancelAll(request -> requests.add(request) && false); // visits every unfinished request and cancels none
        }
        return requests;
    }

    private static boolean startsWithAny(String className) {
        for (String prefix : BUSY_FRAMES) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** KEY=VALUE words; a value may be in double quotes to hold spaces. */
    static Map<String, String> keyValues(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        int i = 0;
        while (i < text.length()) {
            while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
                i++;
            }
            if (i >= text.length()) {
                break;
            }
            StringBuilder word = new StringBuilder();
            boolean quoted = false;
            while (i < text.length() && (quoted || !Character.isWhitespace(text.charAt(i)))) {
                char c = text.charAt(i++);
                if (c == '"') {
                    quoted = !quoted;
                } else {
                    word.append(c);
                }
            }
            int eq = word.indexOf("=");
            if (eq <= 0) {
                throw new ActionFailed("push takes key=value words, not \"" + word + "\"");
            }
            values.put(word.substring(0, eq), word.substring(eq + 1));
        }
        return values;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ActionFailed("interrupted", e);
        }
    }
}
