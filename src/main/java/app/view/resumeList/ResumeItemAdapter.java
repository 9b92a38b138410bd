/*
 * Backs the reorderable list of resume sections in the resume settings sheet. The constructor
 * fills it with eleven sections in a fixed order. Tapping a row toggles whether its section is
 * visible, a long press hands the row to the DragStartListener to begin a drag, and onItemMove
 * shifts the section to its new place. getSelectedItems then reads the visible sections in their
 * current order.
 */
package app.view.resumeList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.entityObject.ResumeSection;
import app.util.listener.DragStartListener;
import app.util.listener.ItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import timber.log.Timber;

public class ResumeItemAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    /**
     * The list order is the display order, and both drags and taps change this list in place.
     */
    private final List<ResumeSection> items = new ArrayList<>();
    private final LayoutInflater inflater;
    private final DragStartListener dragStartListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return createFieldViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder fieldViewHolder, int i) {

        bindFieldViewHolder(((FieldViewHolder) fieldViewHolder), i);
    }

    ResumeItemAdapter(LayoutInflater inflater, DragStartListener dragStartListener) {

        this.inflater = inflater;

        this.dragStartListener = dragStartListener;
        items.add(ResumeSection.ofRecruitSetting());
        items.add(ResumeSection.ofCourses());
        items.add(ResumeSection.ofSkills());
        items.add(ResumeSection.ofCertifications());
        items.add(ResumeSection.ofExperiences());
        items.add(ResumeSection.ofLanguages());
        items.add(ResumeSection.ofProjects());
        items.add(ResumeSection.ofPublications());
        items.add(ResumeSection.ofSchools());
        items.add(ResumeSection.ofScores());
        items.add(ResumeSection.ofDescription());
    }

    public FieldViewHolder createFieldViewHolder(ViewGroup parent, int viewType) {

        return FieldViewHolder.create(inflater, parent);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Adjacent swaps carry the moved item across the positions in between. Moving from 1 to 3
        // in [A,B,C,D] swaps (1,2) then (2,3), which gives [A,C,D,B], the same single-item move
        // that notifyItemMoved reports.
        if (fromPosition < toPosition)
            for (int i = fromPosition; i < toPosition; i++)
                Collections.swap(items, i, i + 1);
        else
            for (int i = fromPosition; i > toPosition; i--)
                Collections.swap(items, i, i - 1);

        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemViewType(int position) {

        // Every row uses the same view type, and createFieldViewHolder ignores the type anyway.
        return 1;
    }

    public void bindFieldViewHolder(FieldViewHolder fieldViewHolder, int position) {

        try {
            // The section is found by the holder's adapter position; anything thrown while binding
            // is logged instead of being rethrown.
            ResumeSection item = getItem(fieldViewHolder.getAdapterPosition());
            fieldViewHolder.bindField(item);

            // Listeners are set again on each bind, which replaces the ones left on a recycled
            // holder.
            fieldViewHolder.itemView.setOnClickListener(view -> toggleItem(fieldViewHolder, view));
            fieldViewHolder.itemView.setOnLongClickListener(view -> startDragOnLongPress(fieldViewHolder, view));

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void toggleItem(FieldViewHolder fieldViewHolder, View view) {

        boolean isChecked = fieldViewHolder.toggleChecked();
        // The value returned by setVisible is stored back at the holder's current position, so
        // getSelectedItems sees the new state.
        this.items.set(fieldViewHolder.getAdapterPosition(), getItem(fieldViewHolder.getAdapterPosition()).setVisible(isChecked));
    }

    private boolean startDragOnLongPress(FieldViewHolder fieldViewHolder, View view) {

        this.dragStartListener.onStartDrag(fieldViewHolder);
        // Returning true consumes the long press, so the same touch does not also toggle the row.
        return true;
    }

    private ResumeSection getItem(int position) {

        return this.items.get(position);
    }

    public LinkedList<ResumeSection> getSelectedItems() {

        // Keeps the current drag order; if every section is unchecked the list is empty.
        LinkedList<ResumeSection> selectedItems = new LinkedList<>();
        for (ResumeSection section : this.items)
            if (section.isVisible())
                selectedItems.add(section);
        return selectedItems;
    }

    // one row per section added in the constructor
    @Override
    public int getItemCount() {

        return 11;
    }
}
