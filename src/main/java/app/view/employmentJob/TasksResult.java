/*
 * Defines the results that the view model's action streams emit and that reduce folds into the
 * view state. Each variant is a Lombok value made only through its static factories. It holds a
 * RequestStatus plus the fields that status uses; the other fields are left null or false.
 */
package app.view.employmentJob;

import app.garvoVio.model.EmploymentJob;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.Visibility;
import app.exception.BaseException;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.NonFinal;

interface TasksResult {


    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class LoadTask implements TasksResult {
        RequestStatus status;
        EmploymentJob employmentJob;
        BaseException error;

        static LoadTask success(EmploymentJob data) {
            return new LoadTask(RequestStatus.SUCCESS, data, null);
        }

        static LoadTask failure(BaseException error) {
            return new LoadTask(RequestStatus.FAILURE, null, error);
        }

        /**
         * reduce sets initializing on this result and clears any earlier load error.
         */
        static LoadTask inFlight() {
            return new LoadTask(RequestStatus.IN_FLIGHT, null, null);
        }

        public EmploymentJob getEmploymentJob() {
            return employmentJob;
        }

        public BaseException getError() {
            return error;
        }
    }

    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class FavoriteTask implements TasksResult {
        RequestStatus status;
        BaseException error;
        Visibility uiNotificationStatus;
        boolean favorite;

        public RequestStatus getStatus() {
            return status;
        }

        public BaseException getError() {
            return error;
        }

        public Visibility getUiNotificationStatus() {
            return uiNotificationStatus;
        }

        public boolean getFavorite() {
            return favorite;
        }

        /**
         * SHOW makes reduce set favorited to true; successHidden is the same result with HIDE,
         * which makes it false.
         */
        public static FavoriteTask success(boolean isFavorite) {
            return new FavoriteTask(RequestStatus.SUCCESS, null, Visibility.SHOW, isFavorite);
        }

        static FavoriteTask successHidden(boolean isFavorite) {
            return new FavoriteTask(RequestStatus.SUCCESS, null, Visibility.HIDE, isFavorite);
        }

        public static FavoriteTask failure(BaseException error) {
            return new FavoriteTask(RequestStatus.FAILURE, error, null, false);
        }

        public static FavoriteTask inFlight() {
            return new FavoriteTask(RequestStatus.IN_FLIGHT, null, null, false);
        }

    }

    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class ApplyTask implements TasksResult {
        RequestStatus status;
        EmploymentJob job;
        BaseException error;
        Visibility uiNotificationStatus;

        public RequestStatus getStatus() {
            return status;
        }

        public EmploymentJob getJob() {
            return job;
        }

        public BaseException getError() {
            return error;
        }

        public Visibility getUiNotificationStatus() {
            return uiNotificationStatus;
        }

        /**
         * success and successHidden differ only in visibility; reduce sets applied for the SHOW one.
         */
        public static ApplyTask success(EmploymentJob job) {
            return new ApplyTask(RequestStatus.SUCCESS, job, null, Visibility.SHOW);
        }

        static ApplyTask successHidden(EmploymentJob job) {
            return new ApplyTask(RequestStatus.SUCCESS, job, null, Visibility.HIDE);
        }

        /**
         * Failure and inFlight carry no job, so reduce leaves the earlier data in place for them.
         */
        public static ApplyTask failure(BaseException error) {
            return new ApplyTask(RequestStatus.FAILURE, null, error, null);
        }

        public static ApplyTask inFlight() {
            return new ApplyTask(RequestStatus.IN_FLIGHT, null, null, null);
        }
    }


}
