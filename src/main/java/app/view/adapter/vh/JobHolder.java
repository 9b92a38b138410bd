/*
 * Shows one employment job in a list row: logo, title, company, province and city, job position,
 * an optional match percentage, favorite state, elapsed days and a chip per contract type. create
 * inflates li_employment_job, and bind copies an EmploymentJob into those views, resetting each
 * one so a recycled row keeps nothing from an earlier job. Clicks on the row and on the favorite
 * button go to two callbacks supplied by the caller, and each receives the job most recently
 * bound.
 */
package app.view.adapter.vh;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.ContractType;
import app.garvoVio.model.EmploymentJob;
import app.imageLoader.ImageLoader;
import app.util.Callbacks;
import app.util.DialogUtil;
import app.util.LocaleHelper;
import app.util.ProfileSections;
import app.util.StringHelper;
import app.view.customComponent.FavoriteButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.tordeno.androidTextView.TextView;
import com.tordeno.font.FontLoader;

import java.util.List;

import app.logging.Logger;

public class JobHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.container)
    View root;
    @BindView(R.id.iv_company_logo)
    AppCompatImageView companyLogo;
    @BindView(R.id.tv_job_title)
    TextView jobTitle;
    @BindView(R.id.tv_perfection_value)
    AppCompatTextView tvPerfectionValue;
    @BindView(R.id.tv_company_name)
    TextView companyName;
    @BindView(R.id.tv_address)
    TextView address;
    @BindView(R.id.tv_job_position)
    TextView jobPositionName;
    @BindView(R.id.chb_favorite)
    FavoriteButton btnFavorite;
    @BindView(R.id.favorite_progressBar)
    ContentLoadingProgressBar favoriteProgressBar;
    @BindView(R.id.tv_elapsed_days)
    TextView elapsedDays;
    @BindView(R.id.cg_contract_types)
    ChipGroup mCgContractTypes;

    private JobHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Any exception while inflating or binding is logged and swallowed, and null is returned, so
     * callers must be ready for a missing holder.
     */
    public static JobHolder create(LayoutInflater inflater, ViewGroup parent) {
        JobHolder jobHolder = null;
        try {
            jobHolder = new JobHolder(inflater.inflate(R.layout.li_employment_job, parent, false));
        } catch (Exception e) {
            Logger.log(e);
        }
        return jobHolder;
    }

    public void bind(EmploymentJob currentJob, Callbacks.ClickCallback<EmploymentJob> rootClickCallback,
                     Callbacks.ClickCallback<EmploymentJob> favoriteClickCallback) {
        // The whole binding runs in one try block. An exception in any step is logged and the
        // remaining steps are skipped, so the later views keep whatever they showed before.
        try {
            String logoUrl = currentJob.getCompany().getLogoUrl();
            // An empty logo URL clears the image view instead of leaving the previous job's logo
            // in place; otherwise a placeholder shows until the image arrives.
            if (StringHelper.isNotEmpty(logoUrl)) {
                ImageLoader.with(companyLogo)
                        .load(logoUrl)
                        .placeholder(DialogUtil.createSwipeRefresh(companyLogo.getContext()))
                        .into(companyLogo);
            } else
                ImageLoader.with(companyLogo.getContext()).clear(companyLogo);

            jobTitle.setText(currentJob.getTitle());
            companyName.setText(currentJob.getCompany().getName());
            // The address needs location, province and city all present and is written as
            // "Province | City"; any missing part gives an empty string.
            if (currentJob.getLocation() != null
                    && currentJob.getLocation().getProvince() != null
                    && currentJob.getLocation().getCity() != null)
                address.setText(String.format("%s | %s", currentJob.getLocation().getProvince().getName()
                        , currentJob.getLocation().getCity().getName()));
            else
                address.setText("");
            jobPositionName.setText(currentJob.getJobPosition().getName());

            // Hidden first, so a job without a match value never shows a stale percentage from a
            // recycled row.
            tvPerfectionValue.setVisibility(View.GONE);
            if (currentJob.getPerfectMatch() != null) {
                tvPerfectionValue.setVisibility(View.VISIBLE);
                // The value is rounded and followed by the Arabic percent sign in the app locale;
                // for example, 87.6 rounds to 88.
                tvPerfectionValue.setText(String.format(LocaleHelper.getLocale(), "%d \u066a", Math.round(currentJob.getPerfectMatch().getValue())));
            }
            btnFavorite.setFavoriteState(currentJob.isFavorite(), currentJob.isInFlightFavorite());
            elapsedDays.setText(String.format(LocaleHelper.getLocale(), ProfileSections.dayCountFormat
                    , currentJob.getElapsedDays()));

            List<ContractType> contractTypes = currentJob.getContractTypes();
            // Existing chips are removed before new ones are added, or a recycled row would
            // collect chips from every job it had shown. A null list leaves the group empty.
            mCgContractTypes.removeAllViews();
            if (contractTypes != null) {
                for (ContractType type : contractTypes) {
                    Chip chip = new Chip(mCgContractTypes.getContext());
                    chip.setCloseIconVisible(false);
                    chip.setChipIconVisible(false);
                    chip.setCloseIconVisible(false);
                    chip.setChipBackgroundColorResource(R.color.bgs_chip_dark);
                    chip.setTextColor(0xff757575);
                    chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogUtil.dp16);
                    chip.setChipCornerRadius(DialogUtil.dp16);
                    chip.setTypeface(FontLoader.getIRANSans(chip.getContext()));
                    // The chip is made non-clickable, disabled and non-checkable, so it serves
                    // only as a label.
                    chip.setClickable(false);
                    chip.setEnabled(false);
                    chip.setCheckable(false);
                    chip.setPadding(0, DialogUtil.dp4, 0, 0);

                    chip.setText(type.getName());
                    mCgContractTypes.addView(chip);
                }
            }

        } catch (Exception e) {
            Logger.log(e);
        } finally {
            // Listeners are set in finally, so the row and the favorite button stay wired even if
            // binding failed partway. Each bind replaces the old lambdas, which capture this
            // call's job.
            root.setOnClickListener(view -> notifyRootClicked(rootClickCallback, currentJob, view));
            btnFavorite.setOnClickListener(view -> notifyFavoriteClicked(favoriteClickCallback, currentJob, view));
        }
    }

    //***** LISTENERS SECTION **********
    private static void notifyRootClicked(Callbacks.ClickCallback rootCallback, EmploymentJob job, View view) {
        rootCallback.onClicked(job);
    }

    private static void notifyFavoriteClicked(Callbacks.ClickCallback favoriteCallback, EmploymentJob job, View view) {
        favoriteCallback.onClicked(job);
    }
}
