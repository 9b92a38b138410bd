/*
 * Failure for an incorrect user name, tagged as a UserNameFailure; the private constructor leaves
 * buildMessage, with its fixed string resource, as the only way to create one.
 */
package app.exception.username;

import androidx.annotation.StringRes;

import app.exception.BaseException;

import com.armangar.app.armangar.R;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
public class InCorrectUserNameException extends BaseException implements UserNameFailure {

    private InCorrectUserNameException(@StringRes Integer message) {
        super(message);
    }

    public static InCorrectUserNameException buildMessage() {
        return new InCorrectUserNameException(R.string.inCorrectUserNameException);
    }
}
