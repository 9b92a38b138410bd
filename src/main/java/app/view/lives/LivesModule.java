/*
 * Creates a new LivesLoader each time the generated factory asks for one.
 */
package app.view.lives;

public class LivesModule {

    LivesLoader provideLivesLoader() {
        return new LivesLoader();
    }
}
