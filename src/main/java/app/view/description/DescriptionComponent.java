/*
 * Exposes the factory the activity uses to obtain its DescriptionViewModel.
 */
package app.view.description;

public interface DescriptionComponent {

    DescriptionViewModelFactory viewModelFactory();
}
