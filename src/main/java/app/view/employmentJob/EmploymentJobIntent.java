/*
 * Defines the intents a view sends to EmploymentJobViewModel, whose initialize method maps each
 * one to an action. The factories are package-private, so intents are only built inside this
 * package.
 */
package app.view.employmentJob;

import app.garvoVio.model.EmploymentJob;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.FieldDefaults;

 public interface EmploymentJobIntent {
      @FieldDefaults(level = AccessLevel.PRIVATE)
      @EqualsAndHashCode(callSuper = false)
      @ToString
      class ApplyIntent implements EmploymentJobIntent{
        EmploymentJob job;

        public EmploymentJob getJob() {
            return job;
        }

        /**
         * Builds with the implicit no-argument constructor and then assigns job; Lombok equality
         * and toString cover that field.
         */
        static ApplyIntent apply(EmploymentJob job){
            ApplyIntent applyIntent = new ApplyIntent();
            applyIntent.job = job;
            return applyIntent;
        }

    }

    /**
     * With no fields, every RetryIntent equals every other one.
     */
    @AllArgsConstructor(staticName = "retry")
    @EqualsAndHashCode(callSuper = false)
    @ToString
    class RetryIntent implements EmploymentJobIntent {

    }

    /**
     * Lombok makes this immutable, so job is fixed at construction through toggleFavorite.
     */
    @Value
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    final class ToggleFavoriteIntent implements EmploymentJobIntent {
        private final EmploymentJob job;

        public EmploymentJob getJob() {
            return job;
        }
        static ToggleFavoriteIntent toggleFavorite(EmploymentJob job) {
            return new ToggleFavoriteIntent(job);
        }
    }
    /**
     * Same shape as ToggleFavoriteIntent; the view model turns it into an InitializeAction.
     */
    @Value
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    final class InitialStateIntent implements EmploymentJobIntent {
        private final EmploymentJob job;

        public EmploymentJob getJob() {
            return job;
        }
        static InitialStateIntent initialState(EmploymentJob job) {
            return new InitialStateIntent(job);
        }
    }



}
