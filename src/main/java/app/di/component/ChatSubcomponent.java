/*
 * Declares how the chat screen obtains its view model factory, both under the subcomponent's own
 * name and under the viewModelFactory alias.
 */
package app.di.component;

import app.view.chat.ChatViewModelFactory;

public interface ChatSubcomponent {
    public ChatViewModelFactory getChatPresenter();

    /**
     * The screen's name for getChatPresenter().
     */
    default ChatViewModelFactory viewModelFactory() {
        return getChatPresenter();
    }
}
