/*
 * Holds one snapshot of the user-language screen. Lombok generates getters, a builder with
 * set-prefixed methods and value equality, and because the constructor is private, other classes
 * create one through the builder.
 */
package app.view.userLanguage;

import app.exception.BaseException;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@Builder(setterPrefix = "set")
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@ToString
@EqualsAndHashCode
public final class ViewState {
    private boolean initializing;
    /**
     * Set only by load failures; save and delete failures use error.
     */
    private BaseException initError;
    private BaseException error;
    private boolean saved;
    private boolean saving;
    private boolean deleted;
    private UiModel data;
}
