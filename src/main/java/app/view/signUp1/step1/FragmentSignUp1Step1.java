/*
 * Collects the first sign-up step's personal details from bound text fields and a gender toggle
 * into a SignUp1Step1Model, and shows validation failures on the matching field. ButterKnife.bind
 * in onCreateView fills the view fields and returns the Unbinder kept in unbinder, and
 * onDestroyView releases them. So buildRequest, showError and clearErrors need a bound view
 * between those two calls. showError clears every error before setting one, so after a call at
 * most one input shows a message.
 */
package app.view.signUp1.step1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.garvoVio.model.SignUp1Step1Model;
import app.exception.BaseException;
import app.c.email.EmailError;
import app.c.firstname.FirstNameMessage;
import app.c.gender.GenderMessage;
import app.c.lastname.LastNameMessage;
import app.c.mobile.MobileMessage;
import app.c.password.PasswordError;
import app.util.AppUtils;
import app.util.StringHelper;
import app.view.base.BaseFragment;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.androidToggleButton.ToggleButton;

import org.apache.commons.lang3.StringUtils;

public class FragmentSignUp1Step1 extends BaseFragment {

    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.il_first_name)
    MyTextInputLayout ilFirstName;
    @BindView(R.id.et_first_name)
    MyTextInputEditText etFirstName;
    @BindView(R.id.il_last_name)
    MyTextInputLayout ilLastName;
    @BindView(R.id.et_last_name)
    MyTextInputEditText etLastName;
    @BindView(R.id.il_email)
    MyTextInputLayout ilEmail;
    @BindView(R.id.et_email)
    MyTextInputEditText etEmail;
    @BindView(R.id.il_password)
    MyTextInputLayout ilPassword;
    @BindView(R.id.et_password)
    MyTextInputEditText etPassword;
    @BindView(R.id.il_mobile)
    MyTextInputLayout ilMobile;
    @BindView(R.id.et_mobile)
    MyTextInputEditText etMobile;
    @BindView(R.id.sw_gender)
    ToggleButton swGender;

    private Unbinder unbinder;

    private final String fragmentTag = "fragment_signup1_personality";

    public FragmentSignUp1Step1() {
        // Required empty public constructor
    }

    /**
     * Create a new instance of FragmentSignUp1Step1
     */
    public static FragmentSignUp1Step1 newInstance() {
        return new FragmentSignUp1Step1();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_signup1, container, false);
        // ButterKnife.bind returns the matching FragmentSignUp1Step1_ViewBinding as the Unbinder.
        // Every @BindView field is non-null only from here until onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        // This runs after binding, because etFirstName is still null before it; the first name
        // field starts with focus.
        etFirstName.requestFocus();
        return v;
    }

    public SignUp1Step1Model buildRequest() {
        SignUp1Step1Model.SignUp1Step1ModelBuilder requestBuilder = SignUp1Step1Model.builder();
        // Every text value goes through toStringOrEmpty and is trimmed, so " x " is sent as "x". A
        // mobile field holding only spaces becomes empty and gets no leading zero.
        String mobile = StringHelper.toStringOrEmpty(etMobile.getText()).trim();
        // When the isNotBlank check passes and the number has no leading zero, one is added, so
        // "9121234567" is sent as "09121234567"; a number already starting with "0" is kept as is.
        if (StringUtils.isNotBlank(mobile) && !mobile.startsWith("0")) mobile = "0" + mobile;
        requestBuilder.firstName(StringHelper.toStringOrEmpty(etFirstName.getText()).trim())
                .lastName(StringHelper.toStringOrEmpty(etLastName.getText()).trim())
                .mobile(mobile)
                .email(StringHelper.toStringOrEmpty(etEmail.getText()).trim())
                .password(StringHelper.toStringOrEmpty(etPassword.getText()).trim());

        // The null case is handled first, so the later comparisons never compare a null value
        // against 1 or 0. A value of 1 maps to "male" and 0 to "female". Any other number leaves
        // gender unset on the builder.
        if (swGender.getValue() == null)
            requestBuilder.gender(null);
        else if (swGender.getValue() == 1)
            requestBuilder.gender("male");
        else if (swGender.getValue() == 0)
            requestBuilder.gender("female");

        return requestBuilder.build();
    }


    @Override
    public void onPause() {
        AppUtils.clearAllFocus(root);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every bound view field, and a second unbind throws, so it must run exactly
        // once per onCreateView.
        unbinder.unbind();
    }


    public void showError(BaseException bke) {
        // Clearing first stops a message from an earlier call staying on another field. An
        // exception of none of the listed types leaves every field without an error.
        clearErrors();

        if (bke instanceof FirstNameMessage)
            ilFirstName.setError(bke.getFullMessage());
        else if (bke instanceof LastNameMessage)
            ilLastName.setError(bke.getFullMessage());
        else if (bke instanceof MobileMessage)
            ilMobile.setError(bke.getFullMessage());
        else if (bke instanceof EmailError)
            ilEmail.setError(bke.getFullMessage());
        else if (bke instanceof PasswordError)
            ilPassword.setError(bke.getFullMessage());
        else if (bke instanceof GenderMessage) {
            // clearErrors has just disabled the toggle's error, so it is switched back on before
            // the message is set.
            swGender.setErrorEnabled(true);
            swGender.setError(bke.getFullMessage());
        }
    }


    /**
     * Turns off error display on all six inputs; showError relies on this to reset every field
     * before it sets one message.
     */
    public void clearErrors() {
        ilFirstName.setErrorEnabled(false);
        ilLastName.setErrorEnabled(false);
        ilMobile.setErrorEnabled(false);
        ilEmail.setErrorEnabled(false);
        ilPassword.setErrorEnabled(false);
        swGender.setErrorEnabled(false);
    }
}
