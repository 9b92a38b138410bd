/*
 * Failure asking for a correct user name, tagged as a UserNameFailure; it has no Lombok equality
 * or toString annotations, and buildMessage is its only factory.
 */
package app.exception.username;

import androidx.annotation.StringRes;

import app.exception.BaseException;

import com.armangar.app.armangar.R;

public class InsertCorrectUserNameException extends BaseException implements UserNameFailure {

    private InsertCorrectUserNameException(@StringRes Integer message) {
        super(message);
    }

    public static InsertCorrectUserNameException buildMessage() {
        return new InsertCorrectUserNameException(R.string.insertCorrectUserNameMessage);
    }
}
