/*
 * Logs in through UserApiClient.load against a StandInServer started with port 0 and reads the
 * DataGatherState it emits. The client finds the server through the ServerSetting.PROPERTY system
 * property, which is set in startServer and cleared in stopServer so no other test inherits it.
 * startServer seeds one account with a known password. The test then tries a wrong password and
 * the right one. login subscribes on the io scheduler and pumps the main looper itself, because
 * that is where the replies arrive.
 */
package app.garvoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.LoginDataModel;
import app.net.ServerSetting;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Account;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserApiClientTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        Account account = server.store().createAccount();
        account.email = "sara@example.com";
        account.firstName = "سارا";
        account.step = 2;
        account.setPassword("secret1");
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(ServerSetting.PROPERTY);
        server.shutdown();
    }

    @Test
    public void loginSucceedsWithThePasswordAndReportsTheServersMessageOtherwise() throws Exception {
        // A wrong password must still complete the stream: login asserts completion, so an error
        // signal would fail here rather than yield a failed state with a message.
        DataGatherState<LoginDataModel> wrong = login("sara@example.com", "nope");
        assertTrue(wrong.isFailed());
        assertTrue(!wrong.getError().getFullMessage().isEmpty());

        DataGatherState<LoginDataModel> right = login("sara@example.com", "secret1");
        assertTrue(!right.isFailed());
        assertEquals("سارا", right.getData().getUser().getFirstName());
        assertTrue(!right.getData().getToken().isEmpty());
    }

    private DataGatherState<LoginDataModel> login(String username, String password) throws Exception {
        TestObserver<DataGatherState<LoginDataModel>> observer =
                new UserApiClient().load(username, password).subscribeOn(Schedulers.io()).test();
        // Volley answers on the main looper, which the test thread runs.
        for (int i = 0; i < 500 && !observer.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.assertComplete();
        // assertComplete has confirmed the stream ended, so the first emitted value is the login's
        // one result.
        return observer.values().get(0);
    }
}
