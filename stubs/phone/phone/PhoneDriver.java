// Phone driver: the start command's entry (mvn -B -q test -Dtest=PhoneDriver -Dsurefire.failIfNoSpecifiedTests=false -Dscript=<file>); starts the stand-in server, points the app at it, boots the app and follows the script.
package phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import server.Outbox;
import server.Pushes;
import server.ServerConfig;
import server.StandInServer;
import server.VerificationHandlers;

/**
 * Not a test: its name is outside surefire's default includes, so a plain "mvn test" skips it.
 *
 * The Application is created lazily (on the phone's start, after the server is up and the
 * armangar.server property is set), graphics are Robolectric's default (LEGACY, which draws nothing:
 * add -Drobolectric.graphicsMode=NATIVE, on x86-64 only, for screenshots that show the drawing),
 * finishAffinity() is followed through TaskShadowActivity, MediaStore reads real images
 * (MediaStoreShadow), and a WebView keeps the page posted to it (WebViewShadow).
 *
 * System properties: script (the action file; none: just start), standin.port (default: a free
 * port), standin.currentVersion / standin.minimumVersion / standin.sources / standin.members / standin.sessionLifetime (see ServerConfig),
 * phone.idleTimeoutMs (default 30000), screenshot.dir (relative screenshot names go there), phone.number
 * (the phone's own number, which its SMS come from; default 09121234567).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = {TaskShadowActivity.class, MediaStoreShadow.class, WebViewShadow.class, GooglePlayShadow.class})
public class PhoneDriver {

    @Test
    public void run() throws Exception {
        String scriptFile = System.getProperty("script", "").trim();
        List<String> script = scriptFile.isEmpty()
                ? Collections.emptyList()
                : Files.readAllLines(Paths.get(scriptFile), StandardCharsets.UTF_8);

        StandInServer server = new StandInServer(ServerConfig.fromSystemProperties());
        server.start(Integer.getInteger("standin.port", 0));
        String previous = System.getProperty("armangar.server");
        System.setProperty("armangar.server", server.url());
        System.out.println("stand-in server: " + server.url());
        Phone phone = new Phone(System.out).inbox(who -> Outbox.latest(server.store(), who));
        phone.scriptDir(scriptFile.isEmpty() ? null : Paths.get(scriptFile).toAbsolutePath().getParent().toFile());
        phone.pushSource(token -> Pushes.next(server, token));
        phone.smsGateway((from, to, text) -> VerificationHandlers.textReceived(server, from, to, text));
        try {
            phone.boot();
            int number = 0;
            for (String line : script) {
                number++;
                try {
                    phone.perform(line);
                } catch (Phone.ActionFailed e) {
                    System.out.println("! " + scriptFile + ":" + number + ": " + e.getMessage());
                    throw new AssertionError(scriptFile + ":" + number + ": " + e.getMessage(), e);
                }
            }
        } catch (Phone.ActionFailed e) {
            System.out.println("! " + e.getMessage());
            throw new AssertionError(e.getMessage(), e);
        } finally {
            phone.close();
            server.shutdown();
            if (previous == null) {
                System.clearProperty("armangar.server");
            } else {
                System.setProperty("armangar.server", previous);
            }
        }
    }
}
