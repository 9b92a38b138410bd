/*
 * Shows a who-visited screen: a date range, a visit total, a change message with an icon, a bar
 * chart of per-day views and a clickable list of users. onCreateView binds the views, prepares the
 * list and asks WhoVisitedViewModel to load. onStart subscribes handleState to the view model's
 * state and subscribeToUsers to list clicks, with both chains held in the disposables field that
 * onStop calls c() on. handleState sends each state either to the error view or to showStatistics,
 * which fills the text, chart and adapter.
 */
package app.view.whoVisited;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.WhoVisited;
import app.garvoVio.model.entityObject.Statistic;
import app.garvoVio.model.entityObject.user.User;
import app.exception.NetworkException;
import app.util.AnalyticUtil;
import app.util.DialogUtil;
import app.util.calendar.CalendarConstants;
import app.view.base.BaseFragment;
import app.view.adapter.UsersAdapter;
import app.view.customComponent.DividerItemDecoration;
import app.view.customComponent.FirstItemSpacingDecoration;
import app.view.customComponent.LastItemSpacingDecoration;
import app.view.dashboardOthers.ActivityDashBoardViewer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.db.chart.view.BarChartView;
import com.tordeno.android.ErrorMessage;
import com.tordeno.androidTextView.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class FragmentWhoVisited extends BaseFragment {
    private Unbinder unbinder;
    /**
     * Sent to AnalyticUtil as the screen name on every onResume.
     */
    private final String tag = "FragmentWhoVisited";
    /**
     * Shared by both chains built in onStart. onStop calls c() on it, and onStart passes both
     * chains to a() again each time the fragment starts.
     */
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    /**
     * These fields are assigned by ButterKnife.bind in onCreateView and set back to null by unbind
     * in onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.iv_progress_indicator)
    AppCompatImageView ivProgressIndicator;
    @BindView(R.id.tv_dat_start)
    TextView tvDatStart;
    @BindView(R.id.tv_dat_end)
    TextView tvDatEnd;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.barChart)
    BarChartView chartView;
    @BindView(R.id.rv_list)
    RecyclerView rvUsers;
    @BindView(R.id.em)
    ErrorMessage em;
    /**
     * Obtained in onCreateView, so it is null until then; onStart relies on it being set.
     */
    private WhoVisitedViewModel viewModel;
    /**
     * Created in setupAdapter; subscribeToUsers reads its clicks and showStatistics replaces its
     * users.
     */
    private UsersAdapter userAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_who_visited, container, false);
        // Must run before any bound field is touched, because the next line reads rvUsers, which
        // stays null until bind assigns it.
        unbinder = ButterKnife.bind(this, view);
        rvUsers.setNestedScrollingEnabled(false);
        setupRecyclerView();
        setupAdapter();
        // ViewModelProviders keeps the same view model for this fragment across view recreation
        // and configuration changes, yet loadStatistics still starts a new request each time the
        // view is created.
        viewModel = ViewModelProviders.of(this).get(WhoVisitedViewModel.class);
        viewModel.loadStatistics();
        return view;
    }

    private void setupRecyclerView() {
        rvUsers.setLayoutManager(new LinearLayoutManager(getContext()));
        rvUsers.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        rvUsers.addItemDecoration(new DividerItemDecoration(DialogUtil.dp4));
        rvUsers.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
    }

    private void setupAdapter() {
        userAdapter = new UsersAdapter(getLayoutInflater());
        rvUsers.setAdapter(userAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both chains are set up here to pair with the c() call in onStop. They need viewModel and
        // userAdapter from onCreateView, which Android runs before onStart.
        subscribeToUsers();
        disposables.a(viewModel.getState()
                .b(io.reactivex.h.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .c(this::handleState));

    }

    /**
     * Checks run in order. An initializing state calls em.c() and falls through. A
     * NetworkException error calls em.b() with no text and stops, and any other error passes its
     * full message to em.b and stops. After that, present data goes to showStatistics, and em.d()
     * runs whenever the state is not initializing. For example, a data state from the view model
     * skips em.c() and reaches both showStatistics and em.d().
     */
    private void handleState(MviViewState<WhoVisited> state) {
        if (state.isInitializing())
            em.c();
        // This check must stay before the general error check, or network errors would take the
        // message branch.
        if (state.getInitializeError() != null && state.getInitializeError() instanceof NetworkException) {
            em.b();
            return;
        }
        if (state.getInitializeError() != null) {
            em.b(state.getInitializeError().getFullMessage());
            return;
        }
        if (state.getData() != null)
            showStatistics(state.getData());
        if (!state.isInitializing())
            em.d();

    }


    private void subscribeToUsers() {
        disposables.a(userAdapter.getClicks()
                .d(2000L, TimeUnit.MILLISECONDS)
                .c(this::openDashboard)
        );
    }

    /**
     * Only the clicked user's id is passed to the dashboard viewer.
     */
    private void openDashboard(User user) {
        ActivityDashBoardViewer.start(getActivity(), user.getId());
    }

    private void showStatistics(WhoVisited whoVisited) {
        // A failure in the text block, such as a null start date, is logged and skipped, so the
        // chart and user list below are still drawn; the chart code has no such guard.
        try {
            tvDatStart.setText(whoVisited.getStartDate().getHumanDateForMonthDay());
            tvDatEnd.setText(whoVisited.getEndDate().getHumanDateForMonthDay());
            tvTotal.setText(String.valueOf(whoVisited.getTotal()));

            // The number of statistic entries is used as the comparison period, so seven entries
            // produce a message about 7 days before.
            int days = whoVisited.getStatistics().size();
            // Math.round gives a long and the sign is dropped, because the branch below picks
            // increase or decrease wording; for example, -12.6 rounds to -13 and becomes 13.
            int percent = (int) Math.abs(Math.round(whoVisited.getChangePercent()));

            String message;
            // The branch tests the raw changePercent, not the rounded value. So 0.3 shows a "0
            // percent increase" message in the increase colour, and only exactly 0 reaches the
            // neutral branch.
            if (whoVisited.getChangePercent() > 0) {
                message = percent + " درصد افزایش بازدید نسبت به " + days + " روز قبل";
                // This is the same opaque ARGB value that set.a receives for the chart below.
                tvProgress.setTextColor(0xff388E3C);
                ivProgressIndicator.setImageResource(R.drawable.ic_trending_up_green);
            } else if (whoVisited.getChangePercent() < 0) {
                message = percent + " درصد کاهش بازدید نسبت به " + days + " روز قبل";
                tvProgress.setTextColor(getResources().getColor(R.color.colorBadData));
                ivProgressIndicator.setImageResource(R.drawable.ic_trending_down_red);
            } else {
                message = percent + " درصد تغییر بازدید نسبت به " + days + " روز قبل";
                tvProgress.setTextColor(getResources().getColor(R.color.textSecondaryColor));
                // A transparent colour resource clears the indicator image when there is no
                // change.
                ivProgressIndicator.setImageResource(android.R.color.transparent);
            }
            tvProgress.setText(message);
        } catch (Exception e) {
            Timber.e(e);
        }
        // The chart input is rebuilt on every call, as a new list holding a single
        // com.db.chart.c.b_2 object.
        ArrayList<com.db.chart.c.d> list = new ArrayList<>();
        com.db.chart.c.b_2 set = new com.db.chart.c.b_2();
        List<Statistic> payLoad = new ArrayList<>(whoVisited.getStatistics());

        // This reverses a copy of the list getStatistics returns, so bars are drawn in the
        // opposite order to that list and a replayed state draws them the same way.
        Collections.reverse(payLoad);

        for (Statistic datum : payLoad) {
            // The label is looked up by the lowercased English day name, so the key does not
            // depend on the case that getEnglishDayName returns. The cast assumes the stored value
            // is a String.
            set.a((String) CalendarConstants.getDayLabels().get(datum.getEnglishDayName().toLowerCase()), datum.getViews());
        }
        set.a(0xff388E3C);
        list.add(set);
        chartView.addData(list);
        chartView.setXAxis(true);
        chartView.setYAxis(true);
        chartView.setBorderSpacing((float) DialogUtil.dp6);
        chartView.setXLabels(com.db.chart.d.a_2.a_3.OUTSIDE);
        chartView.setYLabels(com.db.chart.d.a_2.a_3.OUTSIDE);
        chartView.setAxisThickness(DialogUtil.dp2);
        chartView.setAxisColor(1450536);
        chartView.setTypeface(com.tordeno.b.a_2.b(getContext()));
        chartView.setLabelsColor(getResources().getColor(R.color.selector_text_color_dark));
        chartView.setRoundCorners(DialogUtil.dp2);
        chartView.setBarSpacing(DialogUtil.dp16);

        com.db.chart.a.a_2 animation = new com.db.chart.a.a_2();
        animation.a(500);
        animation.a(new com.db.chart.a.a.b_2());
        // show is called only after the data and every styling setter above have been applied.
        chartView.show(animation);

        // The user list is filled even when the text block failed, because this line is outside
        // the try.
        userAdapter.setUsers(whoVisited.getUsers());
    }

    @Override
    public void onStop() {
        disposables.c();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticUtil.logScreenView(getActivity(), tag);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
