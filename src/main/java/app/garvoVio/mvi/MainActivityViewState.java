/*
 * Holds one snapshot of the main screen: status flags, live data, the user and two separate error
 * slots. Lombok generates the accessors, equality, the constructor and a builder.
 */
package app.garvoVio.mvi;

import app.garvoVio.model.entityObject.user.User;
import app.exception.BaseException;
import app.garvoVio.model.response.LiveResponse;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor
public class MainActivityViewState {
    /**
     * These are independent booleans, so the code does not stop several being true at once.
     */
    private boolean idle, initializing, loggedOut, updateAvailable, updateRequired;
    private LiveResponse lives;
    private User user;
    private BaseException initializeError, error;
}
