/*
 * Hands out the LivesLoader that DaggerLivesComponent builds and caches.
 */
package app.view.lives;

public interface LivesComponent {
    LivesLoader getLivesLoader();
}
