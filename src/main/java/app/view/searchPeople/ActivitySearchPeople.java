/*
 * Runs a people-search screen. Text from etSearch becomes query strings for
 * SearchPeopleViewModel.search, and the view model's result states drive the progress bar, a
 * failure toast and the adapter's rows. onCreate binds views and builds the list. onStart wires
 * the text, result and click streams into disposables, and onStop passes them to its c() call, so
 * each start builds the streams afresh. initialLoad limits the empty-query search to the first
 * start. Tapping a row opens ActivityDashBoardViewer with the clicked item's string form.
 */
package app.view.searchPeople;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.User;
import app.util.AnalyticUtil;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.adapter.TwoLinesWithAvatarAdapter;
import app.view.base.BaseActivity;
import app.view.customComponent.DividerItemDecoration;
import app.view.customComponent.FirstItemSpacingDecoration;
import app.view.customComponent.LastItemSpacingDecoration;
import app.view.dashboardOthers.ActivityDashBoardViewer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.b.a.d.h;
import com.tordeno.android.ErrorMessage;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivitySearchPeople extends BaseActivity {

    /**
     * Logged as the screen name on every onResume.
     */
    private final String screenName = "activity_search_people";

    /**
     * ButterKnife.bind in onCreate fills these through ActivitySearchPeople_ViewBinding, which
     * uses required lookups, so each id must exist in activity_search_people.
     */
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.btn_close) View btnClose;
    @BindView(R.id.btn_clear) View btnClear;
    @BindView(R.id.list) RecyclerView list;
    @BindView(R.id.pb_searching) ProgressBar pbSearching;
    @BindView(R.id.em) ErrorMessage em;

    /**
     * Created in onCreate, before onStart calls bindClicks, which reads adapter.getClicks().
     */
    private TwoLinesWithAvatarAdapter adapter;

    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    /**
     * Starts true and is cleared at the end of the first text-stream wiring in onStart.
     */
    private final AtomicBoolean initialLoad = new AtomicBoolean(true);
    private SearchPeopleViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_people);
        ButterKnife.bind(this);
        // ViewModelProviders keeps the same SearchPeopleViewModel across configuration changes, so
        // the result stream outlives a recreated activity; the default factory uses the
        // no-argument constructor.
        viewModel = ViewModelProviders.of(this).get(SearchPeopleViewModel.class);
        setupList();
        adapter = new TwoLinesWithAvatarAdapter(getLayoutInflater());
        list.setAdapter(adapter);
    }

    private void setupList() {
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        list.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
        list.addItemDecoration(new DividerItemDecoration(DialogUtil.dp4));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Click streams are wired on every start because onStop hands the previous ones to
        // disposables.c().
        bindClicks();
        // Each value from the etSearch stream is turned into a string by normalizeQuery and handed
        // to search, and the subscription handle goes to onSearchSubscribed; the 500 millisecond
        // setting and scheduler are part of this chain.
        disposables.a(com.b.a.d.g.b(etSearch).b()
                .e(500, TimeUnit.MILLISECONDS, io.reactivex.h.a_2.b())
                .map(ActivitySearchPeople::normalizeQuery)
                .g()
                .b((io.reactivex.c.d<io.reactivex.b.b_2>) disposable -> onSearchSubscribed(disposable))
                .c((io.reactivex.c.d<String>) query -> search(query)));
        // After this, a restart following onStop finds the flag false, so the empty query is sent
        // on the first start and not on later ones.
        initialLoad.set(false);
        // Result states come from the view model, and each one is passed to showResults.
        disposables.a(viewModel.getResults()
                .a(io.reactivex.a.b.a_2.a())
                .c((io.reactivex.c.d<DataGatherState<List<User>>>) state -> showResults(state)));
        // A second subscription to etSearch drives the clear button, so the button follows each
        // raw text value rather than the normalized queries sent to search.
        disposables.a(com.b.a.d.g.b(etSearch).a(io.reactivex.a.b.a_2.a())
                .c((io.reactivex.c.d<h>) text -> updateClearButton(text)));
    }

    /**
     * Reads the value's b() and passes it through StringHelper.toStringOrEmpty, so search always
     * receives a String.
     */
    private static String normalizeQuery(h text) {
        return StringHelper.toStringOrEmpty(text.b());
    }

    // On the first subscription, load the list with an empty query.
    private void onSearchSubscribed(io.reactivex.b.b_2 disposable) {
        if (initialLoad.get()) {
            viewModel.search("");
        }
    }

    private void search(String query) {
        viewModel.search(query);
    }

    /**
     * The progress bar and the list are handled separately. A failed state shows a toast and
     * leaves the current rows. Any state that is not failed, loading ones included, replaces the
     * adapter's items with its data.
     */
    private void showResults(DataGatherState<List<User>> state) {
        if (state.isLoading()) {
            pbSearching.setVisibility(View.VISIBLE);
            pbSearching.animate();
        } else {
            pbSearching.setVisibility(View.GONE);
        }

        if (state.isFailed()) {
            DialogUtil.makeToast(state.getError().getFullMessage());
        } else {
            adapter.setItems(state.getData());
        }
    }

    /**
     * The clear button is hidden while the text is empty and shown once it has any content.
     */
    private void updateClearButton(h text) {
        btnClear.setVisibility(StringHelper.isEmpty(text.b()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Each click stream passes through DelayTransformer.DELAY_TRANSFORMER before its handler runs.
     */
    private void bindClicks() {
        disposables.a(com.b.a.c.a_2.a(btnClose).a(DelayTransformer.DELAY_TRANSFORMER)
                .c((io.reactivex.c.d<Object>) click -> onCloseClicked(click)));
        disposables.a(com.b.a.c.a_2.a(btnClear).a(DelayTransformer.DELAY_TRANSFORMER)
                .c((io.reactivex.c.d<Object>) click -> onClearClicked(click)));
        disposables.a(adapter.getClicks()
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c((io.reactivex.c.d<Object>) click -> onItemClicked(click)));
    }

    private void onCloseClicked(Object click) {
        supportFinishAfterTransition();
    }

    /**
     * Setting empty text feeds the etSearch streams, so the clear button hides and an empty query
     * goes to search.
     */
    private void onClearClicked(Object click) {
        etSearch.setText("");
    }

    private void onItemClicked(Object click) {
        ActivityDashBoardViewer.start(this, click.toString());
    }

    @Override
    protected void onStop() {
        // Hands every subscription gathered since onStart to c() before the next onStart adds new
        // ones.
        disposables.c();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticUtil.logScreenView(this, screenName);
    }

    @Override
    protected void onDestroy() {
        // Focus and selection are dropped from etSearch before the base class tears the activity
        // down.
        etSearch.clearFocus();
        etSearch.setSelected(false);
        super.onDestroy();
    }
}
