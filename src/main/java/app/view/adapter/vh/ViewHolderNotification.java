/*
 * Shows a ProfileView notification row with an optional logo, a title, an optional subtitle, a
 * single date, a group of skill chips and an optional delete button. create inflates
 * li_notification, and ButterKnife binds the fields in the constructor. bind fills the views, and
 * getDeleteButton and getLogo expose views so the caller can attach listeners.
 */
package app.view.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.garvoVio.listing.ProfileView;
import app.imageLoader.ImageLoader;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.customComponent.DateView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.tordeno.androidTextView.TextView;

public class ViewHolderNotification extends RecyclerView.ViewHolder {
    @BindView(R.id.logo)
    AppCompatImageView logo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R.id.tv_date)
    DateView tvDate;
    @BindView(R.id.chg_endorsed_skills)
    ChipGroup chgEndorsedSkills;
    @BindView(R.id.btn_delete)
    View btnDelete;

    private ViewHolderNotification(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public static ViewHolderNotification create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.li_notification, parent, false);
        return new ViewHolderNotification(view);
    }

    public void bind(ProfileView item, boolean useForDeletableList) {
        if (StringHelper.isNotBlank(item.getILogo())) {
            logo.setVisibility(View.VISIBLE);
            CircularProgressDrawable progressDrawable = DialogUtil.createSwipeRefresh(logo.getContext());
            ImageLoader.with(logo).load(item.getILogo()).placeholder(progressDrawable).into(logo);
        } else
            logo.setVisibility(View.GONE);

        tvTitle.setText(item.getITitle());
        if (StringHelper.isNotBlank(item.getISubTitle())) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(item.getISubTitle());
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }
        // Only the start date is used, and DateView is given null for the end. The line hides when
        // no start date exists.
        if (item.getIStartDate() != null) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setTypeface(DialogUtil.boldTypeface);
            tvDate.setDates(item.getIStartDate(), null);
        } else {
            tvDate.setVisibility(View.GONE);
        }
        // A null skill list hides the chip group. Otherwise, chips from the previous binding are
        // removed and one chip per name is added, so an empty list shows an empty group.
        if (item.getISkillNames() != null) {
            chgEndorsedSkills.setVisibility(View.VISIBLE);
            chgEndorsedSkills.removeAllViews();
            Chip chip;
            for (String skillName : item.getISkillNames()) {
                // Chips are made plain labels, neither clickable nor checkable. They are created
                // with the logo's context, since both views sit in the same row.
                chip = new Chip(logo.getContext());
                chip.setText(skillName);
                chip.setTextColor(0xff212121);
                chip.setClickable(false);
                chip.setCheckable(false);
                chgEndorsedSkills.addView(chip);
            }
        } else {
            chgEndorsedSkills.setVisibility(View.GONE);
        }
        // Here the delete button is a plain View whose visibility follows the flag alone, with no
        // in-flight state.
        btnDelete.setVisibility(useForDeletableList ? View.VISIBLE : View.GONE);
    }

    public View getDeleteButton() {
        return btnDelete;
    }

    public View getLogo(){
        return logo;
    }
}
