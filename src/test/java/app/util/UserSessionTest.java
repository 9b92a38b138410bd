/*
 * Saves a token and then null, then two users with the same id 42 but different names. It reads
 * back "token-1", id "42" and the second name, so a null token keeps the stored one and the second
 * save replaces the first.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import app.garvoVio.model.entityObject.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void storedUserAndTokenAreReadBackAndASecondSaveOfTheSameUserReplacesIt() {
        UserSession.saveToken("token-1");
        UserSession.saveToken(null);
        UserSession.saveUser(User.builder().withId("42").withName("سارا").build());
        UserSession.saveUser(User.builder().withId("42").withName("سارا احمدی").build());

        assertEquals("token-1", UserSession.getToken());
        assertEquals("42", UserSession.getUserId());
        assertEquals("سارا احمدی", UserSession.getUser().getName());
    }
}
