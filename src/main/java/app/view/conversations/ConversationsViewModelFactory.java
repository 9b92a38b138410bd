/*
 * Hands ActivityConversations a view model built on its repository: create ignores the requested
 * class and always returns a new ConversationsViewModel, cast unchecked to T, so it only suits
 * requests for that class.
 */
package app.view.conversations;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.ConversationRepository;

class ConversationsViewModelFactory implements ViewModelProvider.Factory {

  private ConversationRepository repository;

  public ConversationsViewModelFactory(ConversationRepository repository) {
    this.repository = repository;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    return (T) createConversationsViewModel(modelClass);
  }

  public ConversationsViewModel createConversationsViewModel(Class modelClass) {
    return new ConversationsViewModel(repository);
  }
}
