/*
 * Login result holder with a login flag, the User, a token string and a mobile-login flag.
 */
package app.garvoVio.model;

import app.garvoVio.model.entityObject.user.User;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class LoginDataModel {
    private boolean login;
    private User user;
    private String token;
    private boolean loginWithMobile;

    public LoginDataModel(boolean login, User user, String token, boolean loginWithMobile) {
        this.login = login;
        this.user = user;
        this.token = token;
        this.loginWithMobile = loginWithMobile;
    }
}
