/*
 * Defines the three kinds of result that the view model's routes emit and reduce consumes:
 * whole-list loads, next-page loads and favorite toggles. Every constructor is private, so each
 * result comes from a static factory that fixes which fields are filled for its status; for
 * example, LoadTask failures carry an error and no list. reduce picks its branch by the concrete
 * class first and then by status.
 */
package app.view.employmentJobs;

import app.garvoVio.model.EmploymentJob;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.Visibility;
import app.exception.BaseException;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

interface TasksResult {
	@AllArgsConstructor(access = AccessLevel.PRIVATE)
	@Getter
	@ToString
	@EqualsAndHashCode
	class LoadTask implements TasksResult {
		private RequestStatus status;
		private List<EmploymentJob> employmentJobs;
		private BaseException error;
		/**
		 * The newest factories set this to true and the older ones set it to false; reduce reads
		 * it only for IN_FLIGHT.
		 */
		private boolean gettingNewest;
		
		static TasksResult.LoadTask newestSuccess(List<EmploymentJob> list) {
			return new TasksResult.LoadTask(RequestStatus.SUCCESS, list, null, true);
		}
		
		static TasksResult.LoadTask olderSuccess(List<EmploymentJob> list) {
			return new TasksResult.LoadTask(RequestStatus.SUCCESS, list, null, false);
		}
		
		static TasksResult.LoadTask newestFailure(BaseException exception) {
			return new TasksResult.LoadTask(RequestStatus.FAILURE, null, exception, true);
		}
		
		static TasksResult.LoadTask olderFailure(BaseException exception) {
			return new TasksResult.LoadTask(RequestStatus.FAILURE, null, exception, false);
		}
		
		static TasksResult.LoadTask newestInFlight() {
			return new TasksResult.LoadTask(RequestStatus.IN_FLIGHT, null, null, true);
		}
		
		static TasksResult.LoadTask olderInFlight() {
			return new TasksResult.LoadTask(RequestStatus.IN_FLIGHT, null, null, false);
		}
	}
	
	@AllArgsConstructor(access = AccessLevel.PRIVATE)
	@Getter
	@ToString
	@EqualsAndHashCode
	class LoadNextPageTask implements TasksResult {
		private RequestStatus status;
		private List<EmploymentJob> jobs;
		/**
		 * Every factory sets SHOW or HIDE here; inFlight and both NoNotification variants use
		 * HIDE.
		 */
		private Visibility uiNotificationStatus;
		private BaseException error;
		
		static LoadNextPageTask success(List<EmploymentJob> result) {
			return new LoadNextPageTask(RequestStatus.SUCCESS, result, Visibility.SHOW, null);
		}
		
		static LoadNextPageTask failure(BaseException exception) {
			return new LoadNextPageTask(RequestStatus.FAILURE, null, Visibility.SHOW, exception);
		}
		
		static LoadNextPageTask inFlight() {
			return new LoadNextPageTask(RequestStatus.IN_FLIGHT, null, Visibility.HIDE, null);
		}
		
		static LoadNextPageTask successNoNotification(List<EmploymentJob> result) {
			return new LoadNextPageTask(RequestStatus.SUCCESS, result, Visibility.HIDE, null);
		}
		
		/**
		 * Unlike failure, this carries no error, so reduce records the failure with a null
		 * nextPageError and the loading flag ended.
		 */
		static LoadNextPageTask failureNoNotification() {
			return new LoadNextPageTask(RequestStatus.FAILURE, null, Visibility.HIDE, null);
		}
	}
	
	@AllArgsConstructor(access = AccessLevel.PRIVATE)
	@Getter
	@ToString
	@EqualsAndHashCode
	class FavoriteTask implements TasksResult {
		/**
		 * The field order differs from LoadNextPageTask, with error before visibility, and the
		 * generated constructor follows field order, so arguments must match it.
		 */
		private RequestStatus status;
		private BaseException error;
		/**
		 * This is null for failure and inFlight; reduce compares it with SHOW only on success,
		 * where success gives favorited true and successNoNotification gives false.
		 */
		private Visibility uiNotificationStatus;
		/**
		 * Every factory sets this job, because reduce reads its id for each status to find the
		 * list entry to replace.
		 */
		private EmploymentJob job;
		
		public static FavoriteTask success(EmploymentJob reference) {
			return new FavoriteTask(RequestStatus.SUCCESS, null, Visibility.SHOW, reference);
		}
		
		public static FavoriteTask failure(BaseException exception, EmploymentJob reference) {
			return new FavoriteTask(RequestStatus.FAILURE, exception, null, reference);
		}
		
		public static FavoriteTask inFlight(EmploymentJob reference) {
			return new FavoriteTask(RequestStatus.IN_FLIGHT, null, null, reference);
		}
		
		static FavoriteTask successNoNotification(EmploymentJob reference) {
			return new FavoriteTask(RequestStatus.SUCCESS, null, Visibility.HIDE, reference);
		}
	}
}
