// Stand-in server: password recovery (captcha, codes), email and mobile verification, bounced email, change password, complaints.
package server;

final class VerificationHandlers {

    private VerificationHandlers() {
    }

    static void register(StandInServer server) {
    }
}
