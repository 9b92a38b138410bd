/*
 * Shows a RecruitModel's seek-job text, salary, contract types and seek locations, and exposes two
 * click sources to its host. onCreateView inflates and binds the layout, and onStart calls
 * subscribeClicks. Events from the root view reach onSeekClicked and events from btnAdd reach
 * onAddClicked; each handler pushes true into its subject, which callers get from seekClicks and
 * addClicks. onStop calls disposables.c() before the superclass, and every onStart subscribes
 * again. showRecruit fills the views and may be called repeatedly, since each call rebuilds both
 * tag grids.
 */
package app.view.empl_conditions;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import app.garvoVio.model.ContractType;
import app.garvoVio.model.entityObject.Province;
import app.util.DelayTransformer;
import app.util.StringHelper;
import app.view.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

import io.reactivex.j;
import timber.log.Timber;

public class RecruitSettingFragment extends BaseFragment {

    @BindView(R.id.tv_seek_job)
    TextView tvSeekJob;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.gl_contract)
    GridLayout glContracts;
    @BindView(R.id.gl_seek_locations)
    GridLayout glSeekLocations;
    @BindView(R.id.btn_add)
    View btnAdd;
    private View rootView;
    private Unbinder unbinder;
    private final String tag = "RecruitSettingFragment";

    /**
     * The subjects are final fields created once, so an object returned by addClicks or seekClicks
     * stays the same across stop and start cycles; only the entries added to disposables are
     * remade.
     */
    private final io.reactivex.i.b_2<Boolean> addClickSubject
            = io.reactivex.i.b_2.b();
    private final io.reactivex.i.b_2<Boolean> seekClickSubject
            = io.reactivex.i.b_2.b();
    private final io.reactivex.b.a_2 disposables
            = new io.reactivex.b.a_2();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        rootView = inflater.inflate(R.layout.recruit_setting_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // subscribeClicks runs on every onStart and adds two new entries to disposables each time.
        subscribeClicks();
    }

    @Override
    public void onStop() {
        disposables.c();
        super.onStop();
    }

    private void subscribeClicks() {
        // rootView is paired with onSeekClicked and btnAdd with onAddClicked, each first passed
        // through DelayTransformer.DELAY_TRANSFORMER.
        disposables.a(com.b.a.c.a_2.a(rootView)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c((io.reactivex.c.d<Object>) this::onSeekClicked));
        disposables.a(com.b.a.c.a_2.a(btnAdd)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c((io.reactivex.c.d<Object>) this::onAddClicked));
    }

    private void onSeekClicked(Object o) {
        // The incoming object is ignored; every event is forwarded as true.
        seekClickSubject.a(true);
    }

    private void onAddClicked(Object o) {
        addClickSubject.a(true);
    }

    public j<Boolean> addClicks() {
        return addClickSubject;
    }

    public j<Boolean> seekClicks() {
        return seekClickSubject;
    }

    /**
     * Any exception is handed to Timber.e. The views keep whatever was filled in before the
     * failure.
     */
    public void showRecruit(RecruitModel recruitModel) {
        try {
            tvSeekJob.setText(StringHelper.toStringOrEmpty(recruitModel.getJobSeeker().getDes()));
            tvSalary.setText(recruitModel.getSalary().getFormattedAmount());
            // row stays 0, so every tag goes in the first row, with col rising by one per tag.
            // Three contract types land in columns 0, 1 and 2. col is reset to 0 before the
            // locations grid, and row is reused.
            int row = 0, col = 0;
            // Clearing first makes a repeated call replace the earlier tags instead of appending
            // to them.
            glContracts.removeAllViews();
            for (ContractType contractType : recruitModel.getContractTypes()) {
                View tagItemView = getLayoutInflater().inflate(R.layout.li_tag, glContracts, false);
                TextView tvName = tagItemView.findViewById(R.id.text);
                tvName.setText(contractType.getName());
                android.widget.GridLayout.LayoutParams params = new android.widget.GridLayout.LayoutParams(android.widget.GridLayout.spec(row, 1), android.widget.GridLayout.spec(col++, 1));
                params.setGravity(Gravity.CENTER_HORIZONTAL);
                glContracts.addView(tagItemView, params);
            }
            glSeekLocations.removeAllViews();
            col = 0;
            // Province tags are shown only when the type string is "selective" and a list exists.
            // Any other type, including "selective" with a null list, shows the type's name as one
            // text view. A null type or location makes this throw, and the exception is logged by
            // the catch below.
            if (recruitModel.getJobSeekLocation().getType().getType().contentEquals("selective") &&
                    recruitModel.getJobSeekLocation().getSeekerLocations() != null)
                for (Province province : recruitModel.getJobSeekLocation().getSeekerLocations()) {
                    View tagItemView = getLayoutInflater().inflate(R.layout.li_tag, glSeekLocations, false);
                    TextView tvName = tagItemView.findViewById(R.id.text);
                    tvName.setText(province.getName());
                    android.widget.GridLayout.LayoutParams params = new android.widget.GridLayout.LayoutParams(android.widget.GridLayout.spec(row, 1), android.widget.GridLayout.spec(col++, 1));
                    params.setGravity(Gravity.CENTER_HORIZONTAL);
                    glSeekLocations.addView(tagItemView, params);
                }
            else {
                // The fallback text is styled in code with the primary text color, a 14dip size
                // and a typeface set here, not from li_tag.
                TextView tcType = new TextView(getContext());
                tcType.setText(recruitModel.getJobSeekLocation().getType().getName());
                tcType.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimaryColor));
                tcType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F);
                tcType.setTypeface(com.tordeno.b.a_2.c(getContext()));
                glSeekLocations.addView(tcType);
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields, so a later showRecruit would throw inside its try
        // and only be logged; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
