/*
 * Failure for an empty user name, tagged as a UserNameFailure and built only through buildMessage
 * with its fixed string resource, since the constructor is private.
 */
package app.exception.username;

import androidx.annotation.StringRes;

import app.exception.BaseException;

import com.armangar.app.armangar.R;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
public class EmptyUserNameException extends BaseException implements UserNameFailure {

    private EmptyUserNameException(@StringRes Integer message) {
        super(message);
    }

    public static EmptyUserNameException buildMessage() {
        return new EmptyUserNameException(R.string.emptyUserNameException);
    }
}
