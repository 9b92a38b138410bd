/*
 * Holds a user-facing error either as a string resource id or as a plain detail message. The
 * resource id is resolved through the application instance only when the text is built. An
 * instance can point to an earlier exception, so getFullMessage returns every message in the
 * chain, one per line, earliest first. ExceptionBuilder links instances through setNextException,
 * and the three getters at the end return that same full text.
 */
package app.exception;

import app.application.ArmangarApplication;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class BaseException extends Throwable {
    protected BaseException() {
        super();
    }

    /**
     * When non-null, buildMessage uses the resource text instead of getMessage(); the String
     * constructor leaves it null.
     */
    private Integer errorResId = null;

    public Integer getErrorResId() {
        return errorResId;
    }

    public BaseException(Integer errorResId) {
        super();
        this.errorResId = errorResId;
    }

    private BaseException nextException = null;

    public BaseException(final String detailMessage) {
        super(detailMessage);
    }


    private BaseException getNextException() {
        return nextException;
    }

    private String buildMessage() {
        StringBuilder sb = new StringBuilder();
        if (errorResId != null)
            sb.append(ArmangarApplication.getInstance().getString(errorResId));
        else
            sb.append(this.getMessage());
        return sb.toString();
    }

    // Messages of the chained exceptions come first, one per line.
    public String getFullMessage() {
        if (getNextException() == null)
            return buildMessage();
        // Recursion reaches the end of the chain before appending, so a chain C→B→A yields
        // "A\nB\nC".
        return getNextException().getFullMessage() + "\n" + buildMessage();
    }


    @SuppressWarnings("WeakerAccess")
    BaseException setNextException(BaseException nextException) {
        // Returns this so ExceptionBuilder can make the newly added exception the chain head in
        // one step.
        this.nextException = nextException;
        return this;
    }

    public String getErrorMessage() {
        return getFullMessage();
    }

    public String getUserMessage() {
        return getFullMessage();
    }

    public String getMessageText() {
        return getFullMessage();
    }
}
