/*
 * Fixed-text error from the nextPageException string resource. It is built only by the static
 * factories.
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class NextPageException extends BaseException {
    private NextPageException(Integer errorResId) {
        super(errorResId);
    }

    public static NextPageException create() {
        return new NextPageException(R.string.nextPageException);
    }

    /**
     * Alias of create(); it does not build a message string.
     */
    public static NextPageException buildMessage() {
        return create();
    }
}
