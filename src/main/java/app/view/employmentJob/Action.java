/*
 * Defines the package-private actions EmploymentJobViewModel derives from intents, each a Lombok
 * value made by its static factory.
 */
package app.view.employmentJob;

import app.garvoVio.model.EmploymentJob;

import lombok.Value;
import lombok.experimental.NonFinal;

interface Action {

  /**
   * No result stream in the view model filters for this type, so it changes no state.
   */
  @Value(staticConstructor = "skipMe")
  @NonFinal
  class SkipMeAction implements Action {

  }

  @Value(staticConstructor = "initialize")
  @NonFinal
  class InitializeAction implements Action {
    EmploymentJob job;
  }

  @Value(staticConstructor = "apply")
  @NonFinal
  class ApplyAction implements Action {
    EmploymentJob item;
  }

  @Value(staticConstructor = "toggleFavorite")
  @NonFinal
  class ToggleFavoriteAction implements Action {
    EmploymentJob item;
  }

  @Value(staticConstructor = "retry")
  @NonFinal
  class RetryAction implements Action {
  }

}
