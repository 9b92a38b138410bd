// Stand-in server: the main screen and own dashboard besides users/call.json: wizard cards, profile photo, newsletter.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DashboardHandlers {

    /** Where the app sends a wizard card's action (its skip goes to action + ".json"). */
    static final String WIZARD_ACTIONS = "https://api.example/wizards/action/";
    /** The path the stored photos are served at (?user=id&v=version). */
    static final String IMAGE_PATH = "/users/image.jpg";

    /** What the dashboard keeps beside the members: their photos and the wizard cards they skipped. */
    static final class DashboardState {
        final Map<String, byte[]> photos = new HashMap<>();
        final Map<String, Set<String>> skipped = new HashMap<>();
        /** The push message ids each member's phone has asked about. */
        final Map<String, Set<String>> pushesChecked = new HashMap<>();

        Set<String> skippedBy(String accountId) {
            return skipped.computeIfAbsent(accountId, k -> new HashSet<>());
        }
    }

    /**
     * The cards the server offers, in this order, each while the member's data lacks what it asks
     * for: task, first step (the pair the app reads the card's type from), header, question.
     * Email and mobile verification cards the app builds itself from users/call.json and
     * userMobiles/get.json. Before them comes the friend card (FRIEND) for the member's top
     * suggestion.
     */
    private static final String[][] CARDS = {
            {"profile", "upload_photo", "عکس پروفایل", "عکسی برای پروفایل خود بگذارید؟"},
            {"headline", "1", "عنوان شغلی", "عنوان شغلی خود را بنویسید؟"},
            {"experience", "add_new_question", "سابقه کاری", "سابقه کاری خود را اضافه کنید؟"},
            {"school", "add_new_question", "تحصیلات", "تحصیلات خود را اضافه کنید؟"},
            {"skill", "add_new_question", "مهارت‌ها", "مهارتی به پروفایل خود اضافه کنید؟"},
            {"language", "add_new_question", "زبان", "زبانی که می‌دانید را اضافه کنید؟"},
    };

    /** The friend card: task, first step, header; its data.user is the suggested member. */
    static final String[] FRIEND = {"friend", "suggest_user", "افرادی که شاید بشناسید"};

    private DashboardHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/users/setImage.json", DashboardHandlers::setImage);
        server.route(IMAGE_PATH, DashboardHandlers::image);
        for (String[] card : CARDS) {
            server.route("/wizards/action/" + card[0] + ".json", DashboardHandlers::wizardAction);
        }
        server.route("/wizards/action/" + FRIEND[0] + ".json", DashboardHandlers::wizardAction);
    }

    static DashboardState state(Store store) {
        return store.area(DashboardState.class, DashboardState::new);
    }

    /**
     * image: the photo as Base64 (JPEG or PNG), plain or as a data: URI. Keeps it, serves it at its own URL (a new one for
     * each upload) and replies with the member in result.d.
     */
    static void setImage(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        String image = ex.param("image", "");
        if (image.startsWith("data:") && image.contains(",")) {
            image = image.substring(image.indexOf(',') + 1);
        }
        byte[] photo;
        try {
            photo = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            photo = new byte[0];
        }
        if (imageType(photo) == null) {
            ex.error("تصویر ارسال شده معتبر نیست.");
            return;
        }
        state(ex.store()).photos.put(user.id, photo);
        user.image = "https://api.example" + IMAGE_PATH + "?user=" + user.id + "&v=" + ex.store().nextId();
        ex.result().put("d", user.toJson(ex.locations()));
    }

    /** GET ?user=id: the member's stored photo. */
    static void image(Exchange ex) throws Exception {
        byte[] photo = state(ex.store()).photos.get(ex.param("user", ""));
        if (photo == null) {
            ex.error("تصویری نیست.");
            return;
        }
        ex.raw(photo, imageType(photo));
    }

    /**
     * For a push the server did not compose (one the script hands in as the sender's console
     * would): it stands the first time a signed-in member's phone asks about its message_id.
     */
    static boolean firstCheck(Exchange ex, Account user, String id) {
        return user != null && id != null && !id.isEmpty()
                && state(ex.store()).pushesChecked.computeIfAbsent(user.id, k -> new HashSet<>()).add(id);
    }

    private static String imageType(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "image/png";
        }
        return null;
    }

    /**
     * task_id, step, action (skip), user (the friend card's member): a skipped card is not offered
     * again; for the friend card, that member is not offered again.
     */
    static void wizardAction(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        String taskId = ex.param("task_id", "");
        String[] card = null;
        for (String[] each : CARDS) {
            if (taskId.equals(each[0]) && ex.path().equals("/wizards/action/" + each[0] + ".json")) {
                card = each;
            }
        }
        boolean friend = taskId.equals(FRIEND[0]) && ex.path().equals("/wizards/action/" + FRIEND[0] + ".json");
        if (card == null && !friend) {
            ex.error("این کار پیدا نشد.");
            return;
        }
        if ("skip".equals(ex.param("action", ""))) {
            state(ex.store()).skippedBy(user.id).add(friend ? FRIEND[0] + ":" + ex.param("user", "") : taskId);
        } else {
            ex.error("این کار را فقط می‌توان رد کرد.");
        }
    }

    /**
     * The friend card for the member's top suggestion (NetworkHandlers.suggested) not skipped, then
     * the cards the member's data calls for and the member has not skipped, in CARDS order.
     */
    static List<JSONObject> wizards(Store store, Account user) throws Exception {
        Set<String> skipped = state(store).skippedBy(user.id);
        List<JSONObject> cards = new ArrayList<>();
        for (Account suggested : NetworkHandlers.suggested(store, user)) {
            if (!skipped.contains(FRIEND[0] + ":" + suggested.id)) {
                cards.add(card(CARDS.length + 1, FRIEND[0], FRIEND[1], FRIEND[2], suggested.name() + " را می‌شناسید؟")
                        .put("data", new JSONObject().put("user", suggested.toJson(store.locations()))));
                break;
            }
        }
        for (int i = 0; i < CARDS.length; i++) {
            String[] card = CARDS[i];
            if (skipped.contains(card[0]) || !lacks(user, card[0])) {
                continue;
            }
            cards.add(card(i + 1, card[0], card[1], card[2], card[3]));
        }
        return cards;
    }

    /** One card with its single step, to accept (submit) or skip; the app sends a skip to its action. */
    private static JSONObject card(int id, String task, String step, String header, String question) throws Exception {
        JSONArray actions = new JSONArray()
                .put(new JSONObject().put("type", "submit").put("label", "بله"))
                .put(new JSONObject().put("type", "skip").put("label", "بعداً"));
        return new JSONObject()
                .put("id", id)
                .put("task", task)
                .put("task_id", task)
                .put("header", header)
                .put("description", "")
                .put("step", step)
                .put("steps", new JSONArray().put(new JSONObject()
                        .put("step", step).put("description", question).put("actions", actions)))
                .put("action", WIZARD_ACTIONS + task);
    }

    private static boolean lacks(Account user, String task) {
        switch (task) {
            case "profile":
                return user.image.isEmpty();
            case "headline":
                return user.headline.isEmpty();
            case "experience":
                return user.entries("experiences").isEmpty();
            case "school":
                return user.entries("schools").isEmpty();
            case "skill":
                return user.entries("skills").isEmpty();
            case "language":
                return user.entries("languages").isEmpty();
            default:
                return false;
        }
    }
}
