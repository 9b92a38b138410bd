/*
 * Supplies the factory that builds the conversations screen's view model.
 */
package app.view.conversations;

public interface ConversationsComponent {

    ConversationsViewModelFactory getViewModelFactory();
}
