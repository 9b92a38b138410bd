/*
 * Asks the user for one line of text and publishes the trimmed text on an observable. open puts
 * the title, header and button text in static fields, then returns the dialog already shown under
 * the tag or shows a new one. onCreateView copies those texts into the views. Button clicks are
 * subscribed in onStart and disposed in onStop. Submitting emits the text, hides the keyboard and
 * dismisses, while cancelling only dismisses, and every dismissal clears the static texts.
 */
package app.view.lov;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.StringHelper;
import app.view.base.BaseDialog;
import app.view.customComponent.MyEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.google.android.material.button.MaterialButton;
import com.tordeno.androidTextView.TextView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class GetStringDialog extends BaseDialog {
    /**
     * The same tag is used for the lookup in open and for show, so each FragmentManager holds at
     * most one of these dialogs under it.
     */
    private static String TAG = GetStringDialog.class.getSimpleName();

    // Texts for the dialog being opened; cleared again when it is dismissed
    private static String title;
    private static String header;
    private static String positiveText;

    @BindView(R.id.btn_cancel)
    MaterialButton btnCancel;
    @BindView(R.id.btn_positive)
    MaterialButton btnPositive;
    @BindView(R.id.et_message)
    MyEditText etMessage;
    @BindView(R.id.tv_title)
    TextView tVTitle;
    @BindView(R.id.tv_header)
    TextView tvHeader;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A PublishSubject gives no earlier values to late subscribers, so a caller should subscribe
     * to getResult straight after open, before the user can submit.
     */
    private final PublishSubject<String> resultSubject = PublishSubject.create();

    public Observable<String> getResult() {
        return resultSubject;
    }

    /**
     * If a dialog already exists under the tag, it is returned as it is. The new texts reach its
     * views only when its view is next created.
     */
    public static GetStringDialog open(final FragmentManager manager, String title,
                                       String header, String positiveText) {
        GetStringDialog.title = title;
        GetStringDialog.header = header;
        GetStringDialog.positiveText = positiveText;

        // The cast assumes anything stored under this tag is a GetStringDialog.
        GetStringDialog f = (GetStringDialog) manager.findFragmentByTag(TAG);

        if (f == null) {
            f = new GetStringDialog();
            f.show(manager, TAG);
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_get_message, container, false);
        ButterKnife.bind(this, rootView);

        // These static texts are null again once any instance was dismissed, so open must set them
        // each time. A view rebuilt after a pause, as on rotation, finds them still set.
        tVTitle.setText(title);
        tvHeader.setText(header);
        btnPositive.setText(positiveText);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Positive clicks pass through DelayTransformer.DELAY_TRANSFORMER before the current text
        // is read and handed to onSubmit. Cancel clicks go straight to onCancel.
        final GetStringDialog dialog = this;
        // Subscribed here and disposed in onStop, so the buttons only act between those two
        // calls.
        disposables.add(
                com.b.a.c.a_2.a(btnPositive).a(DelayTransformer.DELAY_TRANSFORMER)
                        .map(o -> dialog.getMessageText(o))
                        .c((Consumer<String>) s -> dialog.onSubmit(s))
        );
        disposables.add(
                com.b.a.c.a_2.a(btnCancel).c((Consumer<Object>) o -> dialog.onCancel(o))
        );
    }

    private String getMessageText(Object o) {
        // A text of "  abc  " gives "abc", and a text of only spaces gives an empty string, which
        // is still emitted on submit.
        return StringHelper.toStringOrEmpty(etMessage.getText()).trim();
    }

    private void onSubmit(String s) {
        // The text is emitted and the keyboard hidden while the dialog is still attached, and only
        // then is it dismissed.
        resultSubject.onNext(s);
        AppUtils.hideKeyboard(getActivity(), etMessage);
        dismiss();
    }

    private void onCancel(Object o) {
        dismiss();
    }

    /**
     * Both buttons end here. dismissAllowingStateLoss does not throw if the host's state has
     * already been saved.
     */
    @Override
    public void dismiss() {
        header = null;
        title = null;
        positiveText = null;
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cursor comes back here because onPause hides it.
        etMessage.setCursorVisible(true);
    }

    @Override
    public void onPause() {
        // Focus is cleared and the keyboard hidden before the dialog goes away.
        etMessage.clearFocus();
        etMessage.setCursorVisible(false);
        AppUtils.hideKeyboard(getActivity(), etMessage);
        super.onPause();
    }

    @Override
    public void onStop() {
        // clear disposes the click subscriptions but, unlike dispose, leaves the container usable,
        // so the next onStart can add new ones.
        disposables.clear();
        super.onStop();
    }

}
