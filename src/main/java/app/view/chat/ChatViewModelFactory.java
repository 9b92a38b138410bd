/*
 * Supplies ChatViewModel to the AndroidX ViewModelProvider and passes on the four collaborators it
 * was built with. create ignores the class it is asked for and builds a ChatViewModel, which it
 * casts to T without a check.
 */
package app.view.chat;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.UserApiClient;
import app.garvoVio.ChatRepository;
import app.garvoVio.ChatUserStateStore;
import app.chat.ChatSocketClient;

public class ChatViewModelFactory implements ViewModelProvider.Factory {

    private final UserApiClient apiClient;
    private final ChatRepository chatRepository;
    private final ChatUserStateStore chatUserStateStore;
    private final ChatSocketClient chatSocketClient;

    public ChatViewModelFactory(UserApiClient apiClient, ChatRepository chatRepository,
                                ChatUserStateStore chatUserStateStore, ChatSocketClient chatSocketClient) {
        this.apiClient = apiClient;
        this.chatRepository = chatRepository;
        this.chatUserStateStore = chatUserStateStore;
        this.chatSocketClient = chatSocketClient;
    }


    /**
     * modelClass is not read; each call builds a new view model around the same collaborator
     * instances.
     */
    public ChatViewModel createViewModel(Class modelClass) {
        return new ChatViewModel(apiClient, chatRepository, chatUserStateStore, chatSocketClient);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The cast is unchecked, so callers must ask for ChatViewModel or a supertype of it.
        return (T) createViewModel(modelClass);
    }


}
