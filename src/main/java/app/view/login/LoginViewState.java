/*
 * Holds the login screen's state: whether a login is running, the error it raised and the data it
 * returned. Lombok adds getters, equals, hashCode, toString, a builder and an all-field
 * constructor, and no setters, so an instance is not changed after it is built.
 */
package app.view.login;

import app.garvoVio.model.LoginDataModel;
import app.exception.BaseException;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
@AllArgsConstructor
public class LoginViewState {
    private boolean loginInProgress;
    private BaseException error;
    private LoginDataModel data;
}
