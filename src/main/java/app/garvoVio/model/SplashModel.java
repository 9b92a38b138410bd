/*
 * Lombok-built flags for forced or optional update and login, plus the list of update app sources.
 */
package app.garvoVio.model;

import java.util.List;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class SplashModel {
    private boolean forceUpdate;
    private boolean updateAvailable;
    private boolean login;
    private List<AppSource> updateAppSources;
}
