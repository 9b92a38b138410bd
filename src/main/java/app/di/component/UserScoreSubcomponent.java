/*
 * Declares the score screen's factory accessor, and viewModelFactory as a default alias that
 * forwards to it.
 */
package app.di.component;

import app.view.userScore.UserScoreViewModelFactory;

public interface UserScoreSubcomponent {
    public UserScoreViewModelFactory getUserScorePresenter();

    /**
     * The screen's name for getUserScorePresenter().
     */
    default UserScoreViewModelFactory viewModelFactory() {
        return getUserScorePresenter();
    }
}
