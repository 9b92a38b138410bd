/*
 * Hosts the password recovery flow. Any activity opens it through start. It shows an app bar with
 * a title and a hidden delete button. When the activity starts and fragmentHolder is still empty,
 * it places the first step fragment there.
 */
package app.view.recoverPassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.recoverPassword.step1.Step1Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;

public class ActivityRecoverPassword extends BaseActivity {

    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    private final String screenName = "activity_recovery_password";

    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, ActivityRecoverPassword.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password);
        ButterKnife.bind(this);

        appBar
                .setTitle(getString(R.string.recoverPasswordTitle))
                .getDeleteButton().setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground. This check keeps an existing or restored
        // fragment instead of replacing it with a fresh first step.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) != null)
            return;

        showStep1Fragment();
    }

    private void showStep1Fragment()
    {
        // commitAllowingStateLoss lets the commit proceed even after state has been saved. With no
        // back stack entry, Back leaves the activity instead of emptying the holder.
        getSupportFragmentManager()
                .beginTransaction()
                .disallowAddToBackStack()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.fragmentHolder, Step1Fragment.newInstance())
                .commitAllowingStateLoss();
    }
}
