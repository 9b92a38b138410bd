package app.exception;

import app.exception.province.InsertProvinceMessage;

/**
 * Shortcuts to the validation messages by what went wrong.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static InsertProvinceMessage noProvinceSelected() {
        return InsertProvinceMessage.buildMessage();
    }
}
