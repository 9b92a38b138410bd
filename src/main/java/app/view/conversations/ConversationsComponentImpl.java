/*
 * Builds a stateless component whose getViewModelFactory makes a new ConversationsViewModelFactory
 * on each call, around the repository from ConversationRepositoryFactory.
 */
package app.view.conversations;

import app.injection.ConversationRepositoryFactory;

public final class ConversationsComponentImpl implements ConversationsComponent {

  private ConversationsComponentImpl(ConversationsComponentBuilder builder) {}

  public static ConversationsComponent create() {
    return new ConversationsComponentBuilder().build();
  }

  @Override
  public ConversationsViewModelFactory getViewModelFactory() {
    return new ConversationsViewModelFactory(ConversationRepositoryFactory.provideConversationRepositoryInstance());
  }

  /**
   * The private constructor makes create() the only way in, and the builder carries no settings.
   */
  public static final class ConversationsComponentBuilder {
    private ConversationsComponentBuilder() {}

    public ConversationsComponent build() {
      return new ConversationsComponentImpl(this);
    }
  }
}
