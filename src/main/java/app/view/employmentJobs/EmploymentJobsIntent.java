/*
 * Marker type for the actions the jobs screen sends to its view model. Each action is a Lombok
 * value class created through a static factory; only ToggleFavoriteIntent carries data, namely the
 * job to toggle.
 */
package app.view.employmentJobs;

import app.garvoVio.model.EmploymentJob;

import lombok.Value;

interface EmploymentJobsIntent {

    @Value(staticConstructor = "instance")
    class LoadFirstPageIntent implements EmploymentJobsIntent { }

    @Value(staticConstructor = "instance")
    class LoadNextPageIntent implements EmploymentJobsIntent { }

    @Value(staticConstructor = "instance")
    class GetNewestIntent implements EmploymentJobsIntent { }

    @Value(staticConstructor = "toggleFavorite")
    class ToggleFavoriteIntent implements EmploymentJobsIntent {

        private EmploymentJob job;
    }

    /**
     * The fragment's three retry paths all send this intent.
     */
    @Value(staticConstructor = "instance")
    class ReplyIntent implements EmploymentJobsIntent { }
}
