/*
 * Holds one snapshot of the job list screen: load and refresh flags, their errors, the job list
 * and the last favorite outcome. Lombok generates getters, equality over all fields, and a builder
 * whose toBuilder copies a snapshot for the reducer.
 */
package app.view.employmentJobs;

import app.garvoVio.model.EmploymentJob;
import app.exception.BaseException;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
@Builder(toBuilder = true, setterPrefix = "set")
@EqualsAndHashCode
class EmploymentJobsViewState {
	private boolean idle;
	private boolean initializing;
	private boolean gettingNewest;
	private BaseException initializingError;
	
	private List<EmploymentJob> data;
	
	private boolean loadingNextPage;
	private BaseException nextPageError;
	
	private BaseException favoriteError;
	private boolean favorited;

	/**
	 * gettingNewest and favorited are left unset here, so they take the builder's default of
	 * false.
	 */
	public static EmploymentJobsViewState initial() {
		return EmploymentJobsViewState.builder()
			.setIdle(true)
			.setInitializing(false)
			.setInitializingError(null)
			.setData(null)
			.setLoadingNextPage(false)
			.setNextPageError(null)
			.setFavoriteError(null)
			.build();
	}
}
