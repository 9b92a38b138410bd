/*
 * Keeps a page counter for job loading and asks JobBusinessLogic for either page 1 or the page
 * after the counter. Each returned state goes through updatePageState or mapJobsPage, and those
 * methods move the counter. The counter lives in one shared instance, so call loadFirstPage before
 * loadNextPage. resetInstance drops the instance, so the next getInstance starts again at page
 * zero.
 */
package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.EmploymentJob;
import app.view.mvi.MviDataModel;

import org.apache.commons.collections4.CollectionUtils;

import io.reactivex.g_2;

import java.util.List;

final public class JobPager {

    private static JobPager instance = null;
    final private static Object LOCK = new Object();

    /**
     * Last page known to be loaded. It stays at zero until page 1 succeeds, so calling
     * loadNextPage before that also asks for page 1.
     */
    private int pageNumber = 0;

    private JobPager() {
    }

    public static JobPager getInstance() {
        if (instance == null) {
            // To make thread safe
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new JobPager();
                }
            }
        }
        return instance;
    }

    public g_2<DataGatherState<MviDataModel>> loadFirstPage() {
        return JobBusinessLogic.getJobsPage(1)
                .c(this::updatePageState)
                .b(io.reactivex.h.a_2.b());
    }

    private DataGatherState<MviDataModel> updatePageState(DataGatherState<MviDataModel> dataGatherState) {
        // A loading or failed state that is not finished leaves the counter alone, so a failed
        // first load is not counted.
        if ((dataGatherState.isLoading() || dataGatherState.isFailed()) && !dataGatherState.isFinished()) {
            return dataGatherState;
        }
        // if dataGatherState.isFinished or fetch success the first page is loaded
        pageNumber = 1;
        return dataGatherState;
    }

    public g_2<DataGatherState<List<EmploymentJob>>> loadNextPage() {
        return JobBusinessLogic.getJobsPage(pageNumber + 1)
                .c(this::mapJobsPage)
                .b(io.reactivex.h.a_2.b());
    }

    private DataGatherState<List<EmploymentJob>> mapJobsPage(DataGatherState<MviDataModel> jobsDataGatherState) {
        if (jobsDataGatherState.isFailed()) {
            return DataGatherState.error(jobsDataGatherState.getError());
        }
        //if fetch success and jobs models is not empty we can increase pageNumber
        if (!CollectionUtils.isEmpty(((MviDataModel) jobsDataGatherState.getData()).getList())) {
            pageNumber++;
        }
        return DataGatherState.success(((MviDataModel) jobsDataGatherState.getData()).getList());
    }

    public static void resetInstance() {
        instance = null;
    }
}
