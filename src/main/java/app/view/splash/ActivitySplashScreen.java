/*
 * Runs the launch screen. It fades the logo in, then moves it to a fixed top offset, and only when
 * that sequence ends does it ask SplashViewModel to load version data. States from the view model
 * are subscribed in onStart and acted on by handleState. That method shows or hides the spinner,
 * offers retry dialogs on errors, and routes to the update, main or login screen. onStop calls
 * disposables.c(), and createIntent builds an intent that restarts the app's task at this screen.
 */
package app.view.splash;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.model.SplashModel;
import app.di.AppComponentHolder;
import app.di.component.SplashSubcomponentImpl;
import app.exception.NetworkException;
import app.util.DialogUtil;
import app.view.login.ActivityLogin;
import app.view.main.ActivityMain;
import app.view.update.ActivityUpdate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;

import io.reactivex.c.d;

/**
 * Splash screen class to show initial screen
 */
public class ActivitySplashScreen extends androidx.appcompat.app.AppCompatActivity {
    //region bindings
    @BindView(R.id.animLogo)
    AppCompatImageView animLogo;
    @BindView(R.id.pb_loading)
    ContentLoadingProgressBar pbLoading;
    @BindView(R.id.root)
    View root;
    //endregion

    //region fields
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    /**
     * Must be set in onCreate before startAnimation, because the end of the animation calls
     * viewModel.load().
     */
    private SplashViewModel viewModel;
    //endregion

    //region override methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        ButterKnife.bind(this);

        // The logo starts fully transparent; the first animator fades it to 1.
        animLogo.setAlpha(0f);
        // Tints the spinner's drawable with a fixed opaque color drawn over its own pixels.
        pbLoading.getIndeterminateDrawable().setColorFilter(
                0xffffa500, PorterDuff.Mode.SRC_ATOP);

        // ViewModelProviders.of with this activity returns the same SplashViewModel across
        // configuration changes; the factory only builds one when none exists yet.
        viewModel =
                ViewModelProviders.of(this, SplashSubcomponentImpl.builder()
                        .appComponent(AppComponentHolder.peekInstance().getComponent())
                        .build()
                        .splashViewModelFactory())
                        .get(SplashViewModel.class);
        startAnimation();
    }

    @Override
    protected void onStart() {
        super.onStart();

        ActivitySplashScreen activity = this;
        // Each state emitted by the view model goes to handleState. The registration is repeated
        // each onStart, and onStop calls disposables.c().
        disposables.a(
                viewModel.getState().a(io.reactivex.a.b.a_2.a())
                        .c((d<SplashViewState>) s -> activity.handleState(s))
        );
    }

    /**
     * A state may carry an initializing flag, an error and data, and each is checked on its own in
     * that order. For example, a state with data and initializing false routes to a screen and
     * then hides the spinner.
     */
    private void handleState(SplashViewState state) {
        if (state.isInitializing()) {
            pbLoading.show();
        }

        // A NetworkException gets the network dialog; any other non-null error gets a generic
        // dialog. Both retry by calling viewModel.load() again.
        if (state.getError() instanceof NetworkException) {
            ActivitySplashScreen activity = this;
            DialogUtil.showNetworkErrorDialog(
                    this, false,
                    R.string.retry,
                    () -> activity.retryOnNetworkError(),
                    null
            );
        } else if (state.getError() != null) {
            ActivitySplashScreen activity = this;
            DialogUtil.showErrorDialog(
                    this, false,
                    getString(R.string.retry),
                    () -> activity.retryLoading()
            );
        }

        SplashModel data = state.getData();

        if (data != null) {
            // Forced update: cancel finishes this activity, so the app cannot be entered without
            // updating.
            if (data.isForceUpdate()) {
                ActivitySplashScreen activity = this;
                DialogUtil.showErrorDialog(
                        (Activity) this, false,
                        getString(R.string.logout_reason_app_version),
                        getString(R.string.updateApp),
                        () -> activity.openUpdate(data),
                        getString(R.string.cancel),
                        this::supportFinishAfterTransition
                );
            } else if (data.isUpdateAvailable()) {
                ActivitySplashScreen activity = this;
                DialogUtil.showErrorDialog(
                        (Activity) this, false,
                        getString(R.string.logout_reason_app_version),
                        getString(R.string.updateApp),
                        () -> activity.openUpdateAfterLogout(data),
                        getString(R.string.cancel),
                        () -> activity.navigateToMainOrLogin(data)
                );
            } else if (data.isLogin()) {
                ActivityMain.start(this);
            } else {
                ActivityLogin.start(this);
            }
        }

        // A loading state keeps the spinner; any other state hides it.
        if (!state.isInitializing()) {
            pbLoading.hide();
        }
    }

    /**
     * Both retry paths start a fresh load, which emits a loading state again.
     */
    private void retryOnNetworkError() {
        viewModel.load();
    }

    private void retryLoading() {
        viewModel.load();
    }

    private void openUpdate(SplashModel data) {
        ActivityUpdate.start(this, data.getUpdateAppSources());
    }

    private void openUpdateAfterLogout(SplashModel data) {
        ActivityUpdate.start(this, data.getUpdateAppSources());
    }

    private void navigateToMainOrLogin(SplashModel data) {
        if (data.isLogin()) {
            ActivityMain.start(this);
        } else {
            ActivityLogin.start(this);
        }
    }

    /**
     * Plays the fade (300 ms delay plus 1200 ms) and then the move (no delay, 1000 ms) in
     * sequence. Loading therefore starts about 300 + 1200 + 0 + 1000 = 2500 ms after this call.
     */
    public void startAnimation() {
        float paddingTop = getResources().getDimensionPixelSize(R.dimen.welcome_padding_top);

        ObjectAnimator alphaOa = ObjectAnimator.ofFloat(animLogo, View.ALPHA, 0f, 1f);
        alphaOa.setStartDelay(300);
        alphaOa.setDuration(1200);

        // With a single value, the logo moves from its current Y to paddingTop pixels.
        ObjectAnimator transOa = ObjectAnimator.ofFloat(animLogo, View.Y, paddingTop);
        transOa.setStartDelay(000);
        transOa.setDuration(1000);
        // Pulls the logo back before moving it, then overshoots past the target before it settles,
        // with tension 2 and overshoot factor 1.7.
        transOa.setInterpolator(
                new AnticipateOvershootInterpolator(2f, 1.7f));

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(alphaOa, transOa);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Loading starts from this end callback, so results are only handled after the
                // logo sequence has stopped.
                viewModel.load();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.start();
    }

    @Override
    protected void onStop() {
        disposables.c();
        super.onStop();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ActivitySplashScreen.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task and leaves this
        // screen as the only one. NEW_TASK also allows a context that is not an activity to start
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Dithering on the background and a 32-bit RGBA window format reduce color banding in
        // gradients.
        root.getBackground().setDither(true);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }
    //endregion
}
