/*
 * Shows the update screen: it takes an optional list of AppSource from the launching intent, or
 * else asks the view model to fetch version info, and renders each UpdateViewState into the
 * error-message view and a column of buttons. Each button opens its source's URL. onCreate builds
 * the view model through the update subcomponent's factory and picks between updateSources and
 * loadVersion. onStart subscribes renderState to the view model's state, and onStop calls
 * disposables.c() before the superclass onStop. start() launches the screen as the root of a new
 * task.
 */
package app.view.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.model.AppSource;
import app.di.AppComponentHolder;
import app.di.component.UpdateSubcomponentImpl;
import app.exception.NetworkException;
import app.util.DialogUtil;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.MyMaterialButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class ActivityUpdate extends BaseActivity {
    
    private final String TAG = "ActivityUpdate";
    
    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.buttonHolder)
    LinearLayout llButtons;
    @BindView(R.id.em)
    ErrorMessage em;
    
    /**
     * Holds the state subscription made in onStart; one instance serves every start/stop cycle of
     * the activity.
     */
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    /**
     * Comes from ViewModelProviders, so the same instance and its state stream are kept across
     * configuration changes.
     */
    private UpdateViewModel viewModel;
    
    public static void start(Activity activity, List<AppSource> methods) {
        Intent intent = new Intent(activity, ActivityUpdate.class);
        // NEW_TASK with CLEAR_TASK clears any existing task for this activity before it starts, so
        // the update screen sits alone at the root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Wrapped with Parceler under the "methods" key, which onCreate unwraps.
        intent.putExtra("methods", Parcels.wrap(methods));
        activity.startActivity(intent);
    }
    
    /**
     * Stays null when the intent lacks "methods" or that extra unwraps to null, and that null is
     * what selects loadVersion.
     */
    private ArrayList<AppSource> sources = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        
        appBar.setTitle(getString(R.string.updateApp))
              .getDeleteButton()
              .setVisibility(View.GONE);
    
        ViewModelProvider.Factory factory = UpdateSubcomponentImpl.builder()
            .appComponent(AppComponentHolder.peekInstance().getComponent())
            .build()
            .viewModelFactory();
    
        viewModel = ViewModelProviders.of(this, factory).get(UpdateViewModel.class);
    
        // Supplied sources skip the network, because the view model publishes them directly;
        // otherwise it fetches version info.
        if (getIntent().hasExtra("methods")) {
            sources = Parcels.unwrap(getIntent().getParcelableExtra("methods"));
        }
        if (sources != null) {
            viewModel.updateSources(sources);
        } else {
            viewModel.loadVersion();
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // render view states on the main thread
        disposables.a(
            viewModel.observeState()
                     .a(io.reactivex.a.b.a_2.a())
                     .c(this::renderState)
        );
    }
    
    /**
     * The error and up-to-date cases return early, so buttons are built only when neither applies.
     * For example, a state built only with initializing true calls em.c() and nothing else. A
     * state from updateSources has initializing false, no error and lastVersionInUse false, so it
     * draws the buttons and then calls em.d().
     */
    private void renderState(UpdateViewState state) {
        if (state.isInitializing()) {
            em.c();
        }
        // A NetworkException gets the no-argument em.b(); any other error passes its full message
        // instead.
        if (state.getInitializeError() instanceof NetworkException) {
            em.b();
            return;
        } else if (state.getInitializeError() != null) {
            em.b(state.getInitializeError().getFullMessage());
            return;
        }
    
        // Checked after the errors, so a success state that carries sources still stops here when
        // the installed version is current.
        if (state.isLastVersionInUse()) {
            em.a(getString(R.string.noNeedUpdate));
            return;
        }
    
        if (state.getSources() != null) {
            showSources(state.getSources());
        }
    
        if (!state.isInitializing()) {
            em.d();
        }
    }
    
    @Override
    protected void onStop() {
        disposables.c();
        super.onStop();
    }
    
    void showSources(List<AppSource> sources) {
        // Existing buttons are removed first, so rendering a second state does not duplicate them.
        llButtons.removeAllViews();
        for (AppSource source : sources) {
            MyMaterialButton button = new MyMaterialButton(this);
            button.setClickable(true);
            // Each button is full width and DialogUtil.dp56 tall, with a DialogUtil.dp8 top
            // margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DialogUtil.dp56);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = DialogUtil.dp8;
            button.setLayoutParams(layoutParams);
            button.setText(source.getTitle());
            // The lambda captures this iteration's source, so each button opens its own URL.
            button.setOnClickListener(view -> openSource(source, view));
            llButtons.addView(button);
        }
    }
    
    private void openSource(AppSource source, View view) {
        // An ACTION_VIEW intent on the parsed URL lets the system pick which installed app opens
        // it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(source.getUrl())));
    }
    
    
}
