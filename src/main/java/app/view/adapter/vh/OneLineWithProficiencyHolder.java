/*
 * Shows a skill item as a title next to a radial proficiency indicator. create inflates
 * li_oneline_with_proficiency, the private constructor binds both views, and bind copies the
 * item's title and proficiency into them.
 */
package app.view.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.listing.SkillItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;
import com.quasafen.android.RadialProgress;

public class OneLineWithProficiencyHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pb_proficiency)
    RadialProgress pbProficiency;

    private OneLineWithProficiencyHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static OneLineWithProficiencyHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new OneLineWithProficiencyHolder(inflater.inflate(R.layout.li_oneline_with_proficiency, parent, false));
    }

    public void bind(SkillItem record) {
        tvTitle.setText(record.getItemTitle());
        // The proficiency value goes straight to RadialProgress with no scaling or clamping, so
        // its range is whatever that widget accepts.
        pbProficiency.setProgress(record.getItemProficiency());
    }
}
