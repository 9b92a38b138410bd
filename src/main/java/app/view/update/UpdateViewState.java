/*
 * Immutable snapshot of what the update screen shows. Lombok generates the getters,
 * equals/hashCode, toString and the builder used by UpdateViewModel. Fields left unset in the
 * builder default to false or null.
 */
package app.view.update;

import app.garvoVio.model.AppSource;
import app.exception.BaseException;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
public class UpdateViewState {
    
    private final boolean       initializing;
    private final BaseException initializeError;
    private final boolean       lastVersionInUse;
    private final List<AppSource>   sources;
    
}
