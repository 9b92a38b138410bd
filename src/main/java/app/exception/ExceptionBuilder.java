/*
 * Collects exceptions into one chain. Each add makes the new exception the head and points it at
 * the previous head. build therefore returns the last exception added, and its full message lists
 * all the messages in the order they were added.
 */
package app.exception;

public final class ExceptionBuilder {

    private BaseException head = null;

    private ExceptionBuilder() {
    }

    public static ExceptionBuilder create() {
        return new ExceptionBuilder();
    }

    // Each added exception links to the one added before it.
    public ExceptionBuilder add(BaseException exception) {
        if (head == null) head = exception;
        else
            head = exception.setNextException(head);
        return this;
    }

    public BaseException build() {
        return head;
    }

    public static ExceptionBuilder builder() {
        return create();
    }
}
