/*
 * Holds one row of the resume-section list. Each row is a checked text view with the section's
 * label, a check mark and a reorder icon after the text. create inflates the row layout and wraps
 * it. bindField copies a section's label, key and visibility into the view, and toggleChecked
 * flips the check and reports the new state to the caller.
 */
package app.view.resumeList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.entityObject.ResumeSection;

import com.armangar.app.armangar.R;
import timber.log.Timber;

public class FieldViewHolder extends RecyclerView.ViewHolder {
    private AppCompatCheckedTextView checkedTextView;

    public FieldViewHolder(View itemView) {
        super(itemView);
        checkedTextView = itemView.findViewById(R.id.text1);
        checkedTextView.setTypeface(com.tordeno.b.a_2.c(itemView.getContext()));
        checkedTextView.setCheckMarkDrawable(R.drawable.selector_all_checkbox_24dp);
        // Only the right-hand compound drawable is set, so the reorder icon sits after the text,
        // apart from the check mark drawable.
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_reorder_dark_24dp), null);
    }

    public static FieldViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.li_download_resume_field, parent, false);
        } catch (Exception e) {
            Timber.e(e);
            // An inflation failure is logged and rethrown, so create never returns a holder
            // without a view.
            throw new IllegalStateException("Could not inflate resume field row", e);
        }

        return new FieldViewHolder(view);
    }

    public boolean toggleChecked() {
        checkedTextView.toggle();
        return checkedTextView.isChecked();
    }

    public void bindField(ResumeSection section) {
        try {
            checkedTextView.setText(section.getLabel());
            // The section key goes into the view tag, so code holding only the view can tell which
            // section the row stands for.
            checkedTextView.setTag(section.getKey());
            checkedTextView.setChecked(section.isVisible());
        } catch (Exception e) {
            // Binding errors, e.g. from a null section, are logged and swallowed, and the row
            // keeps whatever it showed before.
            Timber.e(e);
        }
    }
}
