/*
 * A sign-up page where the user picks one of three privacy levels, with a text line that describes
 * the current pick. getPrivacyValue turns the checked button into the string a caller stores.
 * Views are bound in onCreateView and released in onDestroyView. The listener that keeps the
 * description current is registered in onStart, and onStop calls disposables.c(). A missing choice
 * is reported by onError through an error dialog.
 */
package app.view.signUp2.step1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.exception.BaseException;
import app.util.DialogUtil;
import app.view.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.b.a.d.e;
import com.tordeno.androidTextView.TextView;

public class FragmentSignUp4 extends BaseFragment {
    /**
     * Set by FragmentSignUp4_ViewBinding when onCreateView binds the inflated view, and set back
     * to null by unbind in onDestroyView.
     */
    @BindView(R.id.rgPrivacy)
    RadioGroup rgPrivacy;

    @BindView(R.id.rbPublic)
    RadioButton rbPublic;

    @BindView(R.id.rbMembers)
    RadioButton rbMember;

    @BindView(R.id.rbPrivate)
    RadioButton rbPrivate;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    /**
     * Holds the Unbinder from onCreateView; calling its unbind a second time throws
     * IllegalStateException.
     */
    private Unbinder binding;

    //region properties
    private final String tag = "fragment_signup4";
    //endregion

    //region fields
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    //endregion

    //region constructors
    public static FragmentSignUp4 newInstance() {
        return new FragmentSignUp4();
    }
    //endregion

    //region override methods
    public void showError(BaseException exception) {

    }

    /**
     * A missing privacy choice is shown in an error dialog; the page has no error line of its own.
     */
    public void onError(BaseException exception) {
        // Needs a non-null exception, since its full message is read directly.
        DialogUtil.showErrorDialog(getActivity(), exception.getFullMessage());
    }

    public void onSave() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_signup4, container, false);
        // Must run before onStart, which reads rgPrivacy.
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // update the description whenever the selected privacy option changes
        FragmentSignUp4 fragment = this;
        // Each Integer emitted for rgPrivacy is treated as a checked button id and passed to
        // updateDescription. The registration repeats on every start, and onStop calls
        // disposables.c() on the same container.
        this.disposables.a(
                e.a(rgPrivacy)
                        .a(io.reactivex.a.b.a_2.a())
                        .c((io.reactivex.c.d<Integer>) integer -> {
                            fragment.updateDescription(integer);
                        })
        );

    }

    /**
     * Any id not matched here falls to the members description, so the text line always gets a
     * value. A null value would fail when it is unboxed for the switch.
     */
    private void updateDescription(Integer value) {
        int descriptionRes;

        switch (value) {
            case R.id.rbPrivate:
                descriptionRes = R.string.privacyPrivateDescription;
                break;

            case R.id.rbPublic:
                descriptionRes = R.string.privacyPublicDescription;
                break;

            case R.id.rbMembers:
            default:
                descriptionRes = R.string.privacyMembersDescription;
        }

        this.tvDescription.applyText(getString(descriptionRes));
    }

    /**
     * Returns "private", "public" or "members" for the checked button, or null when none is
     * checked (getCheckedRadioButtonId then gives -1), so callers must handle null. For example,
     * with rbPublic checked the result is "public".
     */
    public String getPrivacyValue() {
        String privacy;
        switch (rgPrivacy.getCheckedRadioButtonId()) {
            case R.id.rbPrivate:
                privacy = "private";
                break;

            case R.id.rbPublic:
                privacy = "public";
                break;

            case R.id.rbMembers:
                privacy = "members";
                break;

            default:
                privacy = null;
        }

        return privacy;
    }

    @Override
    public void onStop() {
        // Runs before super.onStop so the description listener is dealt with while the views still
        // exist.
        disposables.c();

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs only once per created view; a second unbind would throw.
        binding.unbind();
    }
    //endregion
}
