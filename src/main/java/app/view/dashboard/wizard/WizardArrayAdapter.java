/*
 * Shows a list of wizards as pager pages, each built from a freshly inflated item layout with a
 * header, an optional description and question, up to two action buttons and an optional friend
 * card. setWizards, removeWizard and the close button change the list and call
 * notifyDataSetChanged, which rebuilds every page and passes the new emptiness to emptySubject.
 * Button and image taps pass the page's wizard, or its friend, to the matching click field, which
 * callers read through the getters or the dashboard aliases.
 */
package app.view.dashboard.wizard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.model.entityObject.wizard.StepAction;
import app.garvoVio.model.entityObject.wizard.Wizard;
import app.imageLoader.ImageLoader;
import app.imageLoader.MyAppGlideModule;
import app.util.DialogUtil;
import app.util.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.google.android.material.button.MaterialButton;
import com.tordeno.androidTextView.TextView;

import io.reactivex.j;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class WizardArrayAdapter extends PagerAdapter {

    /**
     * Given true after any data change that leaves no wizards and false otherwise, through
     * notifyDataSetChanged.
     */
    private final io.reactivex.i.b_2<Boolean> emptySubject = io.reactivex.i.b_2.b();

    private final io.reactivex.i.b_2<Wizard> positiveClicks = io.reactivex.i.b_2.b();
    private final io.reactivex.i.b_2<Wizard> negativeClicks = io.reactivex.i.b_2.b();
    private final io.reactivex.i.b_2<User> friendClicks = io.reactivex.i.b_2.b();
    /**
     * These view fields are shared by all pages and rebound by each instantiateItem call, so they
     * hold the views of the page built last; the click lambdas capture their wizard rather than
     * reading these fields.
     */
    @BindView(R.id.tv_header) TextView header;
    @BindView(R.id.tv_description) TextView description;
    @BindView(R.id.tv_question) TextView question;
    @BindView(R.id.btn_positive) MaterialButton btnPositive;
    @BindView(R.id.btn_negative) MaterialButton btnNegative;
    @BindView(R.id.imageView) AppCompatImageView imageView;
    @BindView(R.id.btn_close) View btnClose;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_headline) TextView tvHeadline;
    private final LayoutInflater inflater;
    private final List<Wizard> wizards = new LinkedList<>();

    private WizardArrayAdapter(Context context) {
        super();

        inflater = LayoutInflater.from(context);
    }

    public static WizardArrayAdapter create(Context context) {
        return new WizardArrayAdapter(context);
    }

    public j<Boolean> getEmpty() {
        return emptySubject;
    }

    public j<Wizard> getPositiveClicks() {
        return positiveClicks;
    }

    public j<Wizard> getNegativeClicks() {
        return negativeClicks;
    }

    public j<User> getFriendClicks() {
        return friendClicks;
    }

    /**
     * The dashboard's names for getPositiveClicks, getNegativeClicks, getFriendClicks and getEmpty.
     */
    public j<Wizard> acceptClicks() {
        return getPositiveClicks();
    }

    public j<Wizard> skipClicks() {
        return getNegativeClicks();
    }

    public j<User> userClicks() {
        return getFriendClicks();
    }

    public j<Boolean> emptyChanges() {
        return getEmpty();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.layout_wizard_item, container, false);

        // Must run before the view fields below are used, since it points them at this new page's
        // views.
        ButterKnife.bind(this, view);

        final Wizard wizard = wizards.get(position);
        if (wizard == null) {
            throw new IllegalArgumentException("DataSet in WizardAdapter has some problem. Why does getItem() return null??");
        }

        btnPositive.setOnClickListener(view1 -> onPositiveClick(wizard, view1));
        btnNegative.setOnClickListener(view1 -> onNegativeClick(wizard, view1));
        btnClose.setOnClickListener(view1 -> onCloseClick(wizard, view1));

        setHeader(wizard.getHeader());
        setDescription(wizard.getDescription());
        setQuestion(wizard.getQuestion());

        boolean positiveShown = false;
        boolean negativeShown = false;

        // Only the first step's actions drive the buttons: a submit action labels the positive
        // button, a skip action the negative one, a later action of the same type overwrites the
        // label, and other types are ignored. Actions submit then skip show both buttons; a lone
        // submit hides the negative one.
        for (StepAction stepAction : wizard.getSteps().get(0).getStepActions()) {
            if (stepAction.getType().equals("submit")) {
                btnPositive.setText(stepAction.getLabel());

                positiveShown = true;
            } else if (stepAction.getType().equals("skip")) {
                btnNegative.setText(stepAction.getLabel());

                negativeShown = true;
            }
        }

        btnPositive.setVisibility(positiveShown ? View.VISIBLE : View.GONE);
        btnNegative.setVisibility(negativeShown ? View.VISIBLE : View.GONE);

        // Without a friend the image, name and headline are hidden; with one, the thumbnail loads,
        // a tap on it passes the friend on, and name and headline are filled.
        if (wizard.getFriend() == null) {
            setFriendVisibility(View.GONE);
        } else {
            setFriendVisibility(View.VISIBLE);

            ImageLoader.with(imageView)
                    .applyDefaultRequestOptions(MyAppGlideModule.thumbnailOptions())
                    .load(wizard.getFriend().getImageThumbnailUrl())
                    .placeholder(DialogUtil.createSwipeRefresh(imageView.getContext()))
                    .into(imageView);
            imageView.setOnClickListener(view1 -> onFriendClick(wizard, view1));
            tvName.setText(wizard.getFriend().getName());
            tvHeadline.setText(wizard.getFriend().getHeadline());
        }

        // Runs after the step loop, so an invite wizard always shows the positive button with the
        // invite label, whatever its step actions say.
        switch (wizard.getMyTaskType()) {
            case "invite":
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setText(R.string.doInvite);
                break;
        }

        // The page view itself is the key handed to the pager, which is why isViewFromObject
        // compares by identity and destroyItem casts it back to a View.
        container.addView(view);
        return view;
    }

    private void onPositiveClick(Wizard wizard, View view) {
        positiveClicks.a(wizard);
    }

    private void onNegativeClick(Wizard wizard, View view) {
        negativeClicks.a(wizard);
    }

    /**
     * Removes the wizard from this adapter only, passing nothing to the click fields.
     */
    private void onCloseClick(Wizard wizard, View view) {
        wizards.remove(wizard);
        notifyDataSetChanged();
    }

    private void onFriendClick(Wizard wizard, View view) {
        friendClicks.a(wizard.getFriend());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and rebuild all pages on each data
        // change, so a removal or a new list is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {

        return view == object;
    }

    private void setFriendVisibility(int visibility) {
        imageView.setVisibility(visibility);
        tvName.setVisibility(visibility);
        tvHeadline.setVisibility(visibility);
    }

    private void setHeader(String text) {
        header.setText(text);
    }

    private void setDescription(String text) {
        if (StringHelper.isEmpty(text)) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(text);
        }
    }

    private void setQuestion(String text) {
        if (StringHelper.isEmpty(text)) {
            question.setVisibility(View.GONE);
        } else {
            question.setVisibility(View.VISIBLE);
            question.setText(text);

            question.requestLayout();
        }
    }

    @Override
    public int getCount() {
        return wizards.size();
    }

    @Override
    public float getPageWidth(int position) {
        // One wizard fills the pager; with two or more, each page takes 93 percent of its width,
        // leaving part of the next page in view.
        return getCount() == 1 ? 1f : 0.93f;
    }

    public void setWizards(List<Wizard> wizards) {
        this.wizards.clear();

        // A null or empty list just leaves the adapter empty, so emptySubject then gets true.
        if (CollectionUtils.isNotEmpty(wizards)) {
            this.wizards.addAll(wizards);
        }

        notifyDataSetChanged();
    }

    /**
     * Every data change passes the current emptiness on, even when it has not changed since the
     * last call.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        if (getCount() == 0) {
            emptySubject.a(true);
        } else {
            emptySubject.a(false);
        }
    }

    /**
     * Matching uses the wizard's equals; if the wizard is absent, the pages are still rebuilt and
     * the empty flag is passed again.
     */
    public void removeWizard(Wizard o) {
        wizards.remove(o);
        notifyDataSetChanged();
    }
}
