/*
 * Shows a titled list of ResumeItem rows with an add button and reports user actions as streams.
 * onCreateView binds the views, builds the adapter and forwards its clicks into selectionSubject.
 * The add button pushes true into addClickSubject. Host code subscribes through observeSelection
 * and observeAddClick, or through the alias methods. setTitle and setItems touch bound views and
 * the adapter, so they need a live view. disposables is created once in onCreate, and
 * onDestroyView calls disposables.c() before unbinding.
 */
package app.view.userCertificate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.listing.Identified;
import app.garvoVio.model.entityObject.ResumeItem;
import app.util.DialogUtil;
import app.view.adapter.ViewHolder4linesWithLogoAdapter;
import app.view.base.BaseFragment;
import app.view.customComponent.DividerItemDecoration;
import app.view.customComponent.FirstItemSpacingDecoration;
import app.view.customComponent.LastItemSpacingDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import timber.log.Timber;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

import io.reactivex.j;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FragmentItem4WithAvatar extends BaseFragment {
    
    private final String TAG = "FragmentItem4WithAvatar";
    
    @BindView(R.id.tvTitle)
    TextView      tvTitle;
    @BindView(R.id.btn_add)
    AppCompatImageButton btnAdd;
    @BindView(R.id.recycler_view)
    RecyclerView list;
    
    private ViewHolder4linesWithLogoAdapter adapter;
    private io.reactivex.b.a_2     disposables;
    private Unbinder               unbinder;
    
    /**
     * These subjects are final fields, so subscribers keep the same stream across view recreation.
     */
    private final io.reactivex.i.b_2<Identified> selectionSubject = io.reactivex.i.b_2.b();
    private final io.reactivex.i.b_2<Boolean>    addClickSubject  = io.reactivex.i.b_2.b();
    
    public j<Identified> observeSelection() {
        // Hands out the subject itself, typed as j; no copy or wrapper is made.
        return selectionSubject;
    }
    
    public j<Boolean> observeAddClick() {
        return addClickSubject;
    }

    /**
     * The dashboard's names for observeAddClick and observeSelection.
     */
    public j<Boolean> addClicks() {
        return observeAddClick();
    }

    public j<Identified> itemClicks() {
        return observeSelection();
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than per view, so one holder spans several
        // onCreateView/onDestroyView cycles.
        disposables = new io.reactivex.b.a_2();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        
        View rootView = inflater.inflate(R.layout.fragment_user_item4_with_avatar, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setNestedScrollingEnabled(false);
        adapter = new ViewHolder4linesWithLogoAdapter(inflater, true, true);
        // Each view creation builds a fresh adapter and adds its click subscription to
        // disposables. Clicks pass through d(2000L, TimeUnit.MILLISECONDS) on their way to
        // selectionSubject.
        disposables.a(adapter.getClicks()
                             .d(2000L, TimeUnit.MILLISECONDS)
                             .c(selectionSubject::a));
        list.setAdapter(adapter);
        // The decorations add DialogUtil.dp8 spacing before the first and after the last item,
        // with dividers padded by DialogUtil.defaultPadding.
        list.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        list.addItemDecoration(new DividerItemDecoration(DialogUtil.defaultPadding));
        list.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
        return rootView;
    }
    
    
    public void setTitle(String title) {
        // tvTitle is set only between binding in onCreateView and unbind, so this needs a live
        // view.
        tvTitle.setText(title);
    }

    
    /**
     * clickable both shows the add button and enables item clicks. Any exception is logged rather
     * than thrown; a call made before the view exists therefore fails at btnAdd and changes
     * nothing.
     */
    public void setItems(List<? extends ResumeItem> resume, boolean clickable) {
        try {
            btnAdd.setVisibility(clickable ? View.VISIBLE : View.GONE);
            adapter.setItems(resume);
            adapter.setClickable(clickable);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
    
    @OnClick(R.id.btn_add)
    public void onBtnAddClick() {
        // Always emits true; the value says nothing beyond the click itself.
        addClickSubject.a(true);
    }
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onDestroyView() {
        // disposables.c() runs first, then the views bound in onCreateView are unbound.
        disposables.c();
        unbinder.unbind();
        super.onDestroyView();
    }
}
