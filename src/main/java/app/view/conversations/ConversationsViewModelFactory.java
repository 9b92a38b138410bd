package app.view.conversations;

import androidx.lifecycle.u;
import androidx.lifecycle.v;

import app.garvoVio.ConversationRepository;

/**
 * Ignores modelClass and always builds a ConversationsViewModel, so the cast in a holds only when
 * that class is requested.
 */
class ConversationsViewModelFactory implements v.b_2 {

  private ConversationRepository repository;

  public ConversationsViewModelFactory(ConversationRepository repository) {
    this.repository = repository;
  }

  @Override
  public <T extends u> T a(Class<T> modelClass) {
    return (T) createConversationsViewModel(modelClass);
  }

  public ConversationsViewModel createConversationsViewModel(Class modelClass) {
    return new ConversationsViewModel(repository);
  }
}
