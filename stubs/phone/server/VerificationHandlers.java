// Stand-in server: password recovery (captcha, codes), email and mobile verification, bounced email, change password, complaints.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Codes are random and kept in VerificationState; what a real service would send by SMS or email
 * goes to the Outbox of the member's mobile number or email address. Links in emails use the
 * app's own host (https://jobportal.example/...), which the app's link filters take.
 */
public final class VerificationHandlers {

    /** A recovery code, an SMS code or a captcha is good for this long. */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    /** SMS codes a member may ask for (method=send_sms) before the reverse route (the member texts us) is offered. */
    static final int SMS_LIMIT = 2;
    /** The service's number that takes activation texts (userMobiles/reset.json method=receive_sms). */
    static final int SERVICE_SMS_NUMBER = 30001234;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** What this area keeps: captchas by cookie, recoveries, email activations, SMS codes, complaints. */
    static final class VerificationState {
        final Map<String, Captcha> captchas = new HashMap<>();
        final List<Recovery> recoveries = new ArrayList<>();
        final Map<String, String> activations = new HashMap<>();
        final Map<String, SmsCode> smsCodes = new HashMap<>();
        final Map<String, Integer> smsSent = new HashMap<>();
        final Map<String, Integer> reversePins = new HashMap<>();
        final List<JSONObject> reports = new ArrayList<>();
    }

    static final class Captcha {
        final String code;
        final long issued = System.currentTimeMillis();

        Captcha(String code) {
            this.code = code;
        }
    }

    /** A password recovery: the member, the code sent, the link's token, and the reset key issued once verified. */
    static final class Recovery {
        final String accountId;
        final String code;
        final String token = hex(16);
        final long issued = System.currentTimeMillis();
        String resetKey;
        boolean used;

        Recovery(String accountId, String code) {
            this.accountId = accountId;
            this.code = code;
        }
    }

    static final class SmsCode {
        final String mobile;
        final String code;
        final long issued = System.currentTimeMillis();

        SmsCode(String mobile, String code) {
            this.mobile = mobile;
            this.code = code;
        }
    }

    private VerificationHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/captcha/big.jpg", VerificationHandlers::captcha);
        server.route("/recoveries/identify.json", VerificationHandlers::identify);
        server.route("/recoveries/forgotVerification.json", VerificationHandlers::forgotVerification);
        server.route("/recoveries/resetPassword.json", VerificationHandlers::resetPassword);
        server.route("/users/sendActivationEmail.json", VerificationHandlers::sendActivationEmail);
        server.route("/users/activationEmail.json", VerificationHandlers::activationEmail);
        server.route("/wizards/action/hardbounce.json", VerificationHandlers::hardBounce);
        server.route("/userMobiles/reset.json", VerificationHandlers::resetMobile);
        server.route("/userMobiles/active.json", VerificationHandlers::activateMobile);
        server.route("/users/changePassword.json", VerificationHandlers::changePassword);
        server.route("/supports/report.json", VerificationHandlers::report);
    }

    static VerificationState state(Exchange ex) {
        return ex.store().area(VerificationState.class, VerificationState::new);
    }

    // ------------------------------------------------------------------ password recovery

    /**
     * A new five-digit captcha drawn as a PNG; its key goes out as the ARMANGAR cookie, which the
     * app sends back with recoveries/identify.json. The code is also kept in the Outbox under
     * "captcha" (what the user reads off the image).
     */
    static void captcha(Exchange ex) throws Exception {
        String code = digits(5);
        String key = "c" + hex(16);
        state(ex).captchas.put(key, new Captcha(code));
        Outbox.of(ex.store()).send(ex, "captcha", "کد تصویر امنیتی: " + code);
        ex.setCookie(key);
        ex.raw(draw(code), "image/png");
    }

    /**
     * user (an email or a mobile number) and captcha. The captcha of the request's cookie is used
     * up by the attempt. A mobile gets a four-digit code by SMS (the app asks for it next); an
     * email gets a link .../forgot/{token}/{user}/{code}. Replies with result.d.user.
     */
    static void identify(Exchange ex) throws Exception {
        VerificationState state = state(ex);
        String user = ex.param("user", "");
        String typed = ex.param("captcha", "");
        String key = ex.cookie("ARMANGAR");
        Captcha captcha = key == null ? null : state.captchas.remove(key);
        if (captcha == null || System.currentTimeMillis() - captcha.issued > CODE_LIFETIME_MS) {
            ex.error("تصویر امنیتی منقضی شده است؛ تصویر تازه را بخوانید.");
            return;
        }
        if (!captcha.code.equalsIgnoreCase(typed)) {
            ex.error("کد امنیتی درست نیست.");
            return;
        }
        Account account = ex.store().findByLogin(user);
        if (account == null) {
            ex.error("کاربری با این ایمیل یا شماره موبایل پیدا نشد.");
            return;
        }
        Outbox outbox = Outbox.of(ex.store());
        if (user.contains("@")) {
            Recovery recovery = new Recovery(account.id, hex(3));
            state.recoveries.add(recovery);
            mail(ex, account, "برای تعیین گذرواژه تازه این پیوند را باز کنید: https://jobportal.example/forgot/"
                    + recovery.token + "/" + account.id + "/" + recovery.code);
        } else {
            Recovery recovery = new Recovery(account.id, digits(4));
            state.recoveries.add(recovery);
            outbox.send(ex, account.mobile, "کد بازیابی گذرواژه: " + recovery.code);
        }
        ex.result().put("d", new JSONObject().put("user", account.id));
    }

    /**
     * user (the member's id after an SMS, or the link's token) and code, checked against the
     * latest live recovery; a match issues a reset key as the ARMANGAR cookie for resetPassword.
     */
    static void forgotVerification(Exchange ex) throws Exception {
        String user = ex.param("user", "");
        String code = ex.param("code", "");
        Recovery recovery = null;
        for (Recovery each : state(ex).recoveries) {
            if (!each.used && (each.token.equals(user) || each.accountId.equals(user))) {
                recovery = each;
            }
        }
        if (recovery == null || System.currentTimeMillis() - recovery.issued > CODE_LIFETIME_MS) {
            ex.error("کد تأیید منقضی شده است؛ دوباره درخواست کنید.");
            return;
        }
        if (code.isEmpty() || !recovery.code.equalsIgnoreCase(code)) {
            ex.error("کد تأیید درست نیست.");
            return;
        }
        recovery.resetKey = "r" + hex(16);
        ex.setCookie(recovery.resetKey);
    }

    /** password and password2 for the verified recovery of the request's cookie. */
    static void resetPassword(Exchange ex) throws Exception {
        String key = ex.cookie("ARMANGAR");
        Recovery recovery = null;
        for (Recovery each : state(ex).recoveries) {
            if (!each.used && key != null && key.equals(each.resetKey)) {
                recovery = each;
            }
        }
        if (recovery == null) {
            ex.error("ابتدا کد تأیید را وارد کنید.");
            return;
        }
        String password = ex.param("password");
        if (password == null || password.trim().length() < 6) {
            ex.fieldError("password", "گذرواژه باید دست کم ۶ حرف باشد.");
            return;
        }
        if (!password.equals(ex.param("password2"))) {
            ex.fieldError("password2", "تکرار گذرواژه با آن یکی نیست.");
            return;
        }
        ex.store().account(recovery.accountId).setPassword(password);
        recovery.used = true;
    }

    // ------------------------------------------------------------------ email

    /**
     * Mails the member. Mail to a domain under .invalid (reserved, never delivered) bounces: the
     * member's dashboard gets the bounced-address wizard card (wizards/multi-select.json, task
     * hardbounce, step 1), once.
     */
    static void mail(Exchange ex, Account account, String text) throws Exception {
        Outbox.of(ex.store()).send(ex, account.email, text);
        if (!account.email.endsWith(".invalid")) {
            return;
        }
        ex.server().print("mail to " + account.email + " bounced");
        for (JSONObject card : account.wizards) {
            if (card.optString("task").equals("hardbounce")) {
                return;
            }
        }
        int id = ex.store().nextId();
        account.wizards.add(new JSONObject()
                .put("id", id)
                .put("task_id", String.valueOf(id))
                .put("task", "hardbounce")
                .put("header", "ایمیل شما به دستتان نمی‌رسد")
                .put("description", "نامه‌ای که به " + account.email + " فرستادیم برگشت خورد.")
                .put("step", "1")
                .put("steps", new JSONArray().put(new JSONObject()
                        .put("step", "1")
                        .put("description", "نشانی ایمیل دیگری وارد می‌کنید؟")
                        .put("actions", new JSONArray()
                                .put(new JSONObject().put("type", "submit").put("label", "تغییر ایمیل"))
                                .put(new JSONObject().put("type", "skip").put("label", "بعداً")))))
                .put("action", "https://service.example/wizards/action/hardbounce"));
    }

    /** Sends the signed-in member an activation link .../active-email/{code} for the current address. */
    static void sendActivationEmail(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        if (user.emailVerified) {
            ex.error("ایمیل شما پیش‌تر تأیید شده است.");
            return;
        }
        String code = hex(12);
        state(ex).activations.put(user.id, code + " " + user.email);
        mail(ex, user, "برای تأیید ایمیل خود این پیوند را باز کنید: https://jobportal.example/active-email/" + code);
    }

    /** code from the activation link: verifies the signed-in member's email it was sent for. */
    static void activationEmail(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        String sent = state(ex).activations.get(user.id);
        String code = ex.param("code", "");
        if (sent == null || !sent.equals(code.toLowerCase() + " " + user.email)) {
            ex.error("کد تأیید ایمیل درست نیست.");
            return;
        }
        user.emailVerified = true;
        state(ex).activations.remove(user.id);
    }

    /**
     * The bounced-address wizard's submit: task_id (the card's id), action=submit, email (the new
     * address). The address replaces the old one, unverified, and the card is done.
     */
    static void hardBounce(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        String email = Store.normalizeEmail(ex.param("email"));
        if (!Store.isEmail(email)) {
            ex.fieldError("email", "ایمیل وارد شده معتبر نیست.");
            return;
        }
        Account owner = ex.store().findByEmail(email);
        if (owner != null && owner != user) {
            ex.fieldError("email", "این ایمیل قبلاً ثبت شده است.");
            return;
        }
        user.email = email;
        user.emailVerified = false;
        String taskId = ex.param("task_id", "");
        user.wizards.removeIf(card -> card.optString("task_id").equals(taskId) || card.optString("id").equals(taskId));
    }

    // ------------------------------------------------------------------ mobile

    /**
     * method=send_sms: a five-digit code by SMS, at most SMS_LIMIT times, after which errors.method
     * offers the reverse route; method=receive_sms: d{pin, num}, the pin the member texts to num.
     */
    static void resetMobile(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        if (user.mobileVerified) {
            ex.error("شماره موبایل شما پیش‌تر تأیید شده است.");
            return;
        }
        VerificationState state = state(ex);
        String method = ex.param("method", "");
        if (method.equals("receive_sms")) {
            int pin = 10000 + RANDOM.nextInt(90000);
            state.reversePins.put(user.id, pin);
            ex.result().put("d", new JSONObject().put("pin", pin).put("num", SERVICE_SMS_NUMBER));
            return;
        }
        if (!method.equals("send_sms")) {
            ex.error("روش درخواست معتبر نیست.");
            return;
        }
        int sent = state.smsSent.getOrDefault(user.id, 0);
        if (sent >= SMS_LIMIT) {
            ex.fieldError("method", "درخواست پیامک بیش از حد مجاز است.");
            return;
        }
        state.smsSent.put(user.id, sent + 1);
        textCode(ex, user);
    }

    /**
     * Loading the member's number (userMobiles/get.json) to verify it: an unverified number with
     * no live code sent to it gets one, which the app waits for.
     */
    static void textCodeIfNonePending(Exchange ex, Account user) throws Exception {
        SmsCode code = state(ex).smsCodes.get(user.id);
        if (!user.mobileVerified && (code == null || !live(code, user))) {
            textCode(ex, user);
        }
    }

    /** A new five-digit code for the member's current number, by SMS. */
    private static void textCode(Exchange ex, Account user) throws Exception {
        SmsCode code = new SmsCode(user.mobile, digits(5));
        state(ex).smsCodes.put(user.id, code);
        Outbox.of(ex.store()).send(ex, user.mobile, "کد تأیید شماره موبایل: " + code.code);
    }

    /** Whether the code was sent to the member's current number and is still good. */
    private static boolean live(SmsCode code, Account user) {
        return code.mobile.equals(user.mobile) && System.currentTimeMillis() - code.issued <= CODE_LIFETIME_MS;
    }

    /** pin: the code of the latest SMS sent to the member's current number, while it lives. */
    static void activateMobile(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        SmsCode code = state(ex).smsCodes.get(user.id);
        String pin = ex.param("pin", "");
        if (code == null || !live(code, user)) {
            ex.error("کدی برای این شماره فرستاده نشده یا منقضی شده است؛ کد تازه بخواهید.");
            return;
        }
        if (!code.code.equals(pin)) {
            ex.error("کد تأیید درست نیست.");
            return;
        }
        verified(state(ex), user);
    }

    /** The member's number is verified: the codes, counts and pins given for it are done with. */
    private static void verified(VerificationState state, Account user) {
        user.mobileVerified = true;
        state.smsCodes.remove(user.id);
        state.smsSent.remove(user.id);
        state.reversePins.remove(user.id);
    }

    /**
     * An SMS the SMS gateway hands on (the phone driver's, for the texts the phone sends): the pin
     * a member was given (method=receive_sms), texted to the service's number from the member's
     * own number, verifies that number.
     */
    public static void textReceived(StandInServer server, String from, String to, String text) {
        Store store = server.store();
        synchronized (store) {
            VerificationState state = store.area(VerificationState.class, VerificationState::new);
            Account sender = store.findByMobile(from);
            Integer pin = sender == null ? null : state.reversePins.get(sender.id);
            boolean matches = to.equals(String.valueOf(SERVICE_SMS_NUMBER)) && pin != null && pin.toString().equals(text.trim());
            server.print("SMS from " + from + " to " + to + ": " + text + (matches ? " -> mobile verified" : " -> no pin matches"));
            if (matches) {
                verified(state, sender);
            }
        }
    }

    // ------------------------------------------------------------------ password, complaints

    /** oldPwd and newPwd of the signed-in member; field errors under those keys. */
    static void changePassword(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        String oldPassword = ex.param("oldPwd");
        String newPassword = ex.param("newPwd");
        if (!user.checkPassword(oldPassword)) {
            ex.fieldError("oldPwd", "گذرواژه فعلی درست نیست.");
            return;
        }
        if (newPassword == null || newPassword.trim().length() < 6) {
            ex.fieldError("newPwd", "گذرواژه تازه باید دست کم ۶ حرف باشد.");
            return;
        }
        user.setPassword(newPassword);
    }

    /** A complaint or feedback: user (contact), message, appVersion, androidApiVersion, deviceName; kept with the sender. */
    static void report(Exchange ex) throws Exception {
        String message = ex.param("message", "");
        if (message.isEmpty()) {
            ex.fieldError("message", "متن گزارش را بنویسید.");
            return;
        }
        Account user = ex.user();
        JSONObject report = new JSONObject()
                .put("id", ex.store().nextId())
                .put("account", user == null ? "" : user.id)
                .put("contact", ex.param("user", ""))
                .put("message", message)
                .put("appVersion", ex.param("appVersion", ""))
                .put("androidApiVersion", ex.param("androidApiVersion", ""))
                .put("deviceName", ex.param("deviceName", ""));
        state(ex).reports.add(report);
    }

    /** The complaints received, oldest first. */
    public static List<JSONObject> reports(Store store) {
        synchronized (store) {
            return new ArrayList<>(store.area(VerificationState.class, VerificationState::new).reports);
        }
    }

    // ------------------------------------------------------------------ codes and the captcha image

    static String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return code.toString();
    }

    /** count random bytes as lower-case hex (links are lower-cased by the app). */
    static String hex(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return text.toString();
    }

    /** The digits 0-9 as 5x7 dot patterns, one string of 7 rows per digit. */
    private static final String[] GLYPHS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    /** The code drawn on a light, speckled background, each digit scaled, shifted and in its own shade; PNG bytes. */
    static byte[] draw(String code) throws Exception {
        int scale = 4;
        int width = 24 + code.length() * 6 * scale;
        int height = 7 * scale + 20;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int shade = 225 + RANDOM.nextInt(30);
                image.setRGB(x, y, (shade << 16) | (shade << 8) | shade);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String glyph = GLYPHS[code.charAt(i) - '0'];
            int left = 12 + i * 6 * scale + RANDOM.nextInt(3);
            int top = 6 + RANDOM.nextInt(8);
            int colour = (RANDOM.nextInt(90) << 16) | (RANDOM.nextInt(90) << 8) | (60 + RANDOM.nextInt(120));
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if (glyph.charAt(row * 5 + col) == '1') {
                        for (int dx = 0; dx < scale; dx++) {
                            for (int dy = 0; dy < scale; dy++) {
                                image.setRGB(left + col * scale + dx, top + row * scale + dy, colour);
                            }
                        }
                    }
                }
            }
        }
        for (int line = 0; line < 3; line++) {
            int y = RANDOM.nextInt(height);
            int slope = RANDOM.nextInt(5) - 2;
            for (int x = 0; x < width; x++) {
                int yy = y + slope * x / width * 6;
                if (yy >= 0 && yy < height) {
                    image.setRGB(x, yy, 0x707070);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
