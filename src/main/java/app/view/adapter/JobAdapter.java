/*
 * Shows job rows plus an optional trailing loader row in a RecyclerView. New lists go through
 * updateJobs, which asks DiffCalculator for a diff against the current jobs and, when the result
 * comes back, replaces the stored jobs and dispatches the diff. A newer update or detaching from
 * the RecyclerView disposes the pending result first. Each job row is bound with two callbacks,
 * one posting the job to the event bus and one handing it to the subject returned by getJobClicks.
 */
package app.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.EmploymentJob;
import app.exception.RetryException;
import app.navigation.EventBus;
import app.navigation.SchedulerProvider;
import app.util.DiffCalculator;
import app.util.DialogUtil;
import app.view.adapter.vh.JobHolder;
import app.view.adapter.vh.LoadingMoreViewHolder2;

import io.reactivex.disposables.Disposable;
import io.reactivex.i.b_2;
import io.reactivex.j;

import app.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<EmploymentJob> jobs = Collections.synchronizedList(new ArrayList<>(0));

    private final b_2<EmploymentJob> jobClickSubject;

    /**
     * While true, one loader row follows the jobs.
     */
    private boolean showLoader = false;



    private final LayoutInflater inflater;

    private Disposable disposable;

    public JobAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        jobClickSubject = b_2.b();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        switch (viewType) {
            // Type 0 is a job row and type 1 the loader, matching getItemViewType.
            case 0:
                return JobHolder.create(inflater, parent);
            case 1:
                return LoadingMoreViewHolder2.create(inflater, parent);
            default:
                throw new IllegalArgumentException("Not able to determine the view type for " + "view type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof JobHolder) {
            ((JobHolder) holder).bind(getJob(position), JobAdapter::openJob, jobClickSubject::a);
        } else {
            // Loader rows are only logged, not bound.
            Logger.log(holder.toString());
        }
    }

    private static void openJob(EmploymentJob employmentJob) {
        EventBus.post(0, employmentJob);
    }

    public j<EmploymentJob> getJobClicks() {
        return jobClickSubject;
    }

    @Override
    public int getItemCount() {
        return jobs == null ? 0 : (jobs.size() + (showLoader ? 1 : 0));
    }

    @Override
    public int getItemViewType(int position) {
        // The loader is the position right after the last job, for example 4 jobs put it at
        // position 4.
        if (showLoader && position == jobs.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    private EmploymentJob getJob(int index) {
        return jobs.get(index);
    }

    public boolean setShowLoader(boolean showLoader) {
        boolean changed = (showLoader != this.showLoader);
        boolean shouldAddLoader = changed && showLoader;
        boolean shouldRemoveLoader = changed && !showLoader;
        // Set before the notice, so getItemCount already counts or drops the loader row.
        this.showLoader = showLoader;
        if (shouldAddLoader) {
            notifyItemInserted(jobs.size());
        } else if (shouldRemoveLoader) {
            notifyItemRemoved(jobs.size());
        }
        return changed;
    }

    public boolean isShowLoader() {
        return showLoader;
    }

    /**
     * An earlier diff still running is disposed first, so only the latest list is applied.
     */
    public void updateJobs(List<EmploymentJob> data) {
        if (disposable != null)
            disposable.dispose();
        disposable = DiffCalculator.calculateDiff(this.jobs, data)
                .b(SchedulerProvider.getInstance().newThread())
                .a(SchedulerProvider.getInstance().mainThread())
                .a(state -> applyDiffResult(data, state));
    }

    /**
     * A failed diff keeps the rows shown and shows a retry toast. On success, the new data
     * replaces jobs before the diff is dispatched.
     */
    private void applyDiffResult(List data, DataGatherState state) {
        if (!state.isFailed()) {
            // The list is swapped just before dispatch, so the adapter's counts match the diff's
            // new state while RecyclerView applies it.
            jobs.clear();
            jobs.addAll(data);
            ((DiffUtil.DiffResult) state.getData()).dispatchUpdatesTo(this);
        } else {
            // On failure the current rows stay as they are.
            DialogUtil.makeToast(RetryException.create().getFullMessage());
        }
    }

    public List<EmploymentJob> getJobs() {
        return jobs;
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Disposes the pending diff so its result is not applied after the adapter leaves the
        // RecyclerView.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
