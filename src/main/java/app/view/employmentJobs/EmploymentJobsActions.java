/*
 * Job-list actions as immutable Lombok values; the field-less ones come from instance(), and any
 * two of one such class are equal.
 */
package app.view.employmentJobs;

import app.garvoVio.model.EmploymentJob;

import lombok.Value;

interface EmploymentJobsActions {

    @Value(staticConstructor = "instance")
    class LoadFirstPageAction implements EmploymentJobsActions { }

    @Value(staticConstructor = "instance")
    class LoadNextPageAction implements EmploymentJobsActions { }

    @Value(staticConstructor = "instance")
    class GetNewestAction implements EmploymentJobsActions { }

    /**
     * Built as toggleFavorite(job), not instance(); equal jobs make equal actions.
     */
    @Value(staticConstructor = "toggleFavorite")
    class ToggleFavoriteAction implements EmploymentJobsActions {

        private EmploymentJob job;
    }

    @Value(staticConstructor = "instance")
    class ReplyAction implements EmploymentJobsActions { }
}
