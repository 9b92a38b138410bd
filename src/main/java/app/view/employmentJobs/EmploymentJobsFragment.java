/*
 * Displays a paged, refreshable list of employment jobs and forwards user actions as intents to
 * EmploymentJobsViewModel. onStart subscribes to the view model's states and hands it one combined
 * intent stream. That stream holds a first-page request, next-page requests raised from list
 * scrolling, favorite toggles from job clicks, pull-to-refresh requests, and retry intents that
 * the error view pushes into intentSubject. Each state is drawn by render, which drives the
 * refresh spinner, the adapter's loader row, toasts and the error view. onStop calls
 * disposables.c() on the subscription.
 */
package app.view.employmentJobs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.garvoVio.model.EmploymentJob;
import app.exception.BaseException;
import app.exception.NetworkException;
import app.exception.RetryException;
import app.navigation.SchedulerProvider;
import app.util.DialogUtil;
import app.util.colors.ColorPalette;
import app.view.adapter.JobAdapter;
import app.view.base.BaseFragment;
import app.view.customComponent.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.google.android.gms.common.util.CollectionUtils;
import com.tordeno.android.ErrorMessage;

import io.reactivex.c.g;
import io.reactivex.j;

import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class EmploymentJobsFragment extends BaseFragment {

    private EmploymentJobsViewModel viewModel;

    /**
     * Holds the view-state subscription made in subscribe; onStop calls c() on it.
     */
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    /**
     * Receives the ReplyIntent that the three retry methods push; mergeIntents adds it to the
     * intent stream, so retries reach the view model through the same path as user actions.
     */
    private final io.reactivex.i.b_2<EmploymentJobsIntent> intentSubject = io.reactivex.i.b_2.b();

    private LinearLayoutManager layoutManager;

    private JobAdapter adapter;

    private Unbinder unbinder;

    @BindView(R.id.em)
    ErrorMessage em;

    @BindView(R.id.rv_list)
    RecyclerView list;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipe;

    public static EmploymentJobsFragment newInstance() {
        return new EmploymentJobsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_employment_jobs, container, false);
        // Fills swipe, list and em, so it must run before any of them is used; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        swipe.setColorSchemeColors(ColorPalette.primary);

        layoutManager = new LinearLayoutManager(inflater.getContext());
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new DividerItemDecoration(DialogUtil.dp8, DialogUtil.dp8));

        adapter = new JobAdapter(getLayoutInflater());
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before subscribe runs in onStart; Android runs onActivityCreated before
        // onStart.
        viewModel = ViewModelProviders.of(this).get(EmploymentJobsViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        subscribe();
    }

    /**
     * Runs on every onStart, so each restart adds a new subscription and passes a freshly built
     * intent stream, including a new LoadFirstPageIntent, to bindIntents.
     */
    private void subscribe() {

        disposables.a(viewModel.viewStates()
                .a(SchedulerProvider.getInstance().mainThread())
                .d(new io.reactivex.f.b_2<EmploymentJobsViewState>() {
                    @Override
                    public void a_() {
                    }

                    @Override
                    public void a(Throwable throwable) {
                        Timber.e(throwable);

                        // Skips drawing when c() is true, so the error view is not touched after
                        // that point.
                        if (c()) {
                            return;
                        }

                        // Any stream failure is shown as the generic retry message with type 0,
                        // which takes the last branch of showError.
                        showError(0, RetryException.buildMessage());
                    }

                    @Override
                    public void a(EmploymentJobsViewState o) {

                        if (c()) {
                            return;
                        }

                        render(o);
                    }
                }));

        viewModel.bindIntents(mergeIntents());
    }

    /**
     * Both callers pass type 0. A NetworkException gets a retry wired to retryAfterFirstPageError.
     * Any other BaseException shows its full message with retryAfterNextPageError. Any other
     * throwable shows RetryException's message with retryAfterNewestError. All three retries send
     * the same ReplyIntent.
     */
    private void showError(int type, final Throwable throwable) {

        if (type != 0) {

            em.d();

        } else if (throwable instanceof BaseException) {

            if (throwable instanceof NetworkException) {
                em.a(this::retryAfterFirstPageError);
            } else {
                em.b(((BaseException) throwable).getFullMessage(), this::retryAfterNextPageError);
            }

        } else {
            em.b(RetryException.buildMessage().getFullMessage(), this::retryAfterNewestError);
        }
    }

    private void retryAfterFirstPageError() {
        intentSubject.a(EmploymentJobsIntent.ReplyIntent.instance());
    }

    private void retryAfterNextPageError() {
        intentSubject.a(EmploymentJobsIntent.ReplyIntent.instance());
    }

    private void retryAfterNewestError() {
        intentSubject.a(EmploymentJobsIntent.ReplyIntent.instance());
    }

    /**
     * The order matters: the spinner and loader row are updated before the initializing-error
     * check, and that check returns early. A state with an initializing error therefore skips
     * turning the spinner off, the toasts, the list update and the final em.d().
     */
    private void render(EmploymentJobsViewState viewState) {

        if (viewState.isInitializing()) {
            em.c();
        }

        if (viewState.isGettingNewest()) {
            swipe.setRefreshing(true);
        }

        adapter.setShowLoader(viewState.isLoadingNextPage());
        if (viewState.isLoadingNextPage()) {
            // Keeps the loader row in view. For example, if getItemCount() returns 11, the list
            // scrolls to position 10.
            list.scrollToPosition(adapter.getItemCount() - 1);
        }

        // error handling
        if (viewState.getInitializingError() != null) {
            showError(0, viewState.getInitializingError());
            return;
        }

        if (!viewState.isGettingNewest()) {
            swipe.setRefreshing(false);
        }

        if (viewState.getFavoriteError() != null) {
            DialogUtil.makeToast(viewState.getFavoriteError().getFullMessage());
        }

        if (viewState.getNextPageError() != null) {
            DialogUtil.makeToast(viewState.getNextPageError().getFullMessage());
        }

        if (viewState.isFavorited()) {
            DialogUtil.makeToast(R.string.favorite_changed);
        }

        if (viewState.getData() != null) {
            // The scroll runs only when setShowLoader returns true and a next page is loading.
            // This happens before updateJobs, so the target position is based on the item count
            // before the new data is applied.
            if (adapter.setShowLoader(viewState.isLoadingNextPage()) && viewState.isLoadingNextPage()) {
                list.scrollToPosition(adapter.getItemCount() - 1);
            }
            adapter.updateJobs(viewState.getData());
        }

        // When control reaches this line the initializing error is always null, so the call
        // depends only on whether initialization has finished.
        if (!viewState.isInitializing() && viewState.getInitializingError() == null) {
            em.d();
        }

    }

    /**
     * Puts the four user-driven streams together and then adds the retry subject before the result
     * goes to bindIntents.
     */
    private j<EmploymentJobsIntent> mergeIntents() {

        return j.a(firstPageIntent(),
                nextPageIntent(),
                toggleFavoriteIntents(),
                refreshIntents())
                .c(intentSubject());
    }

    private j<EmploymentJobsIntent> intentSubject() {
        return intentSubject;
    }

    private j<EmploymentJobsIntent> firstPageIntent() {
        return j.b(EmploymentJobsIntent.LoadFirstPageIntent.instance());
    }

    // requests the next page once scrolling stops at the last item
    private j<EmploymentJobsIntent> nextPageIntent() {

        // A value passes on only when all five checks hold. The adapter must have jobs and no
        // loader row showing, the emitted value must be 0, the first item must not be fully
        // visible, and the last job must be fully visible. The passing value is then turned into a
        // LoadNextPageIntent.
        return com.b.a.b.b.a.e.b(list)
                .a((g<Integer>) this::hasItems)
                .a((g<Integer>) this::isNotLoading)
                .a((g<Integer>) EmploymentJobsFragment::isFirstItem)
                .a((g<Integer>) this::isNotFirstVisible)
                .a((g<Integer>) this::isLastVisible)
                .map(EmploymentJobsFragment::toNextPageIntent);

    }

    private boolean hasItems(Integer integer) {
        return !CollectionUtils.isEmpty(adapter.getJobs());
    }

    private boolean isNotLoading(Integer integer) {
        return !adapter.isShowLoader();
    }

    private static boolean isFirstItem(Integer integer) {
        // Unboxes the Integer, so a null value would throw.
        return integer == 0;
    }

    private boolean isNotFirstVisible(Integer integer) {
        return layoutManager.findFirstCompletelyVisibleItemPosition() != 0;
    }

    private boolean isLastVisible(Integer integer) {
        // With 20 jobs, this is true only when position 19 is the last completely visible one.
        // Loader rows are not counted because only getJobs() is measured.
        return layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getJobs().size() - 1;
    }

    private static EmploymentJobsIntent toNextPageIntent(Integer integer) {
        return EmploymentJobsIntent.LoadNextPageIntent.instance();
    }

    private j<EmploymentJobsIntent> toggleFavoriteIntents() {
        // Each clicked job, with a 2000 millisecond interval applied to the clicks, becomes a
        // ToggleFavoriteIntent that carries that job.
        return adapter.getJobClicks()
                .d(2000L, TimeUnit.MILLISECONDS)
                .c((io.reactivex.c.e<EmploymentJob, EmploymentJobsIntent>) EmploymentJobsIntent.ToggleFavoriteIntent::toggleFavorite);
    }

    private j<EmploymentJobsIntent> refreshIntents() {
        // A swipe gesture becomes a GetNewestIntent unless the adapter is currently showing its
        // next-page loader row.
        return com.b.a.b.a.a.a_2.a(swipe)
                .a((g<Object>) this::isNotLoadingRefresh)
                .map(EmploymentJobsFragment::toRefreshIntent);
    }

    private boolean isNotLoadingRefresh(Object o) {
        return !adapter.isShowLoader();
    }

    private static EmploymentJobsIntent toRefreshIntent(Object o) {
        return EmploymentJobsIntent.GetNewestIntent.instance();
    }

    @Override
    public void onStop() {
        disposables.c();
        super.onStop();
    }

    @Override
    public void onDestroyView() {

        // unbinder is null if onCreateView never ran, so unbind is only called when bindings were
        // made.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }
}
