/*
 * Shows the alumni list as an expandable list with every group expanded, plus an ErrorMessage view
 * for loading and error states. onCreate obtains AlumniViewModel through a factory from the
 * dependency-injection subcomponent; onCreateView binds views, attaches a new AlumniAdapter and
 * starts the load; onStart subscribes to the view model's results and to adapter clicks. Those
 * subscriptions are held in disposables and ended in onStop. A tapped alumnus opens the dashboard
 * viewer for that user's id.
 */
package app.view.alumniFinder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.model.Alumni;
import app.garvoVio.model.AlumniUser;
import app.garvoVio.mvi.MviViewState;
import app.di.AppComponentHolder;
import app.di.component.AlumniFinderSubcomponentImpl;
import app.exception.NetworkException;
import app.util.AnalyticUtil;
import app.view.base.BaseFragment;
import app.view.dashboardOthers.ActivityDashBoardViewer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import com.tordeno.font.FontLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FragmentAlumni extends BaseFragment {

    @BindView(R.id.expandableList)
    ExpandableListView listView;
    @BindView(R.id.em)
    ErrorMessage em;
    private final String screenName = "fragment_alumni";
    private AlumniAdapter alumniAdapter;
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private AlumniViewModel viewModel;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders keeps one AlumniViewModel per fragment across configuration changes,
        // so the factory is used only when none exists yet.
        viewModel = ViewModelProviders.of(this,
                AlumniFinderSubcomponentImpl.builder()
                        .appComponent(AppComponentHolder.peekInstance().getComponent())
                        .build().getAlumniFinderPresenter()
        ).get(AlumniViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alumni, container, false);
        unbinder = ButterKnife.bind(this, view);
        alumniAdapter = new AlumniAdapter(inflater);
        listView.setAdapter(alumniAdapter);
        // Starts a fresh load on every view creation, including when the view is recreated from
        // the back stack.
        viewModel.loadAlumni();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        em.setTypeface(FontLoader.getIRANSans(getContext()));
        disposables.a(
                viewModel.observeResults()
                        .a(io.reactivex.a.b.a_2.a())
                        .c(this::handleAlumniResult)
        );
        disposables.a(
                alumniAdapter.observeClicks()
                        .d(2000, TimeUnit.MILLISECONDS)
                        .c(this::openDashboard)
        );
    }

    private void openDashboard(AlumniUser alumniUser) {
        ActivityDashBoardViewer.start(getActivity(), alumniUser.getId());
    }

    /**
     * Initializing shows the loader; then the first of network error, other initialize error or
     * message wins and returns early; data replaces the adapter contents and expands every group;
     * the loader is hidden unless still initializing.
     */
    private void handleAlumniResult(MviViewState<List<Alumni>> e) {
        if (e.isInitializing()) {
            em.showLoading();
        }
        // NetworkException is tested before the general null check so network failures get the
        // dedicated network view.
        if (e.getInitializeError() instanceof NetworkException) {
            em.showNetworkError();
            return;
        }
        if (e.getInitializeError() != null) {
            em.showError(e.getInitializeError().getFullMessage());
            return;
        }
        if (e.getMessage() != null) {
            em.showMessage(e.getMessage().getFullMessage());
            return;
        }
        if (e.getData() != null) {
            alumniAdapter.clear();
            alumniAdapter.addGroups(e.getData());
            final int groupsCount = alumniAdapter.getGroupCount();
            // Groups are expanded only after addGroups, since expandGroup needs the adapter to
            // already report them.
            for (int i = 0; i < groupsCount; i++) {
                listView.expandGroup(i);
            }
        }
        if (!e.isInitializing()) {
            em.hide();
        }
    }

    @Override
    public void onStop() {
        // Paired with onStart, which subscribes again each time the fragment restarts.
        disposables.c();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticUtil.logScreenView(getActivity(), screenName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding nulls listView and em, so neither may be used after onDestroyView.
        unbinder.unbind();
    }
}
