package app.c.email;

import app.exception.email.InvalidEmailError;

/**
 * The email error shared by the screens that take an email address.
 */
public final class CommonErrors {
    private CommonErrors() {
    }

    public static InvalidEmailError buildMessage() {
        return InvalidEmailError.buildMessage();
    }
}
