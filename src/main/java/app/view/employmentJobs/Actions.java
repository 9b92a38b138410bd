package app.view.employmentJobs;

import app.garvoVio.model.EmploymentJob;

import lombok.Value;

interface Actions {

    @Value(staticConstructor = "instance")
    class LoadFirstPageAction implements Actions { }

    @Value(staticConstructor = "instance")
    class LoadNextPageAction implements Actions { }

    @Value(staticConstructor = "instance")
    class GetNewestAction implements Actions { }

    @Value(staticConstructor = "toggleFavorite")
    class ToggleFavoriteAction implements Actions {

        private EmploymentJob item;
    }

    @Value(staticConstructor = "instance")
    class ReplyAction implements Actions { }
}
