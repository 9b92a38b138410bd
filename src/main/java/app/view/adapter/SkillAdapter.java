/*
 * Lists endorsed skills in a RecyclerView and exposes three subjects: whole-row taps,
 * endorse-button taps, and subtitle taps, the last carrying the skill's IID rather than the item.
 * Row taps are wired only when the adapter was built as clickable, while both buttons are wired on
 * every row. Each handler looks up the item from the holder's adapter position when the tap
 * happens, not from the position it was bound at.
 */
package app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.listing.EndorsedSkill;
import app.view.adapter.vh.ViewHolderSkill;

import io.reactivex.i.b_2;
import io.reactivex.j;

import java.util.LinkedList;
import java.util.List;
import org.apache.commons.collections4.CollectionUtils;

public class SkillAdapter<T extends EndorsedSkill> extends RecyclerView.Adapter {

    private final String name = "ListSkillAdapter";


    private final List<T> items = new LinkedList<>();

    private final b_2<T> itemClickSubject;

    private final b_2<Integer> idClickSubject;

    private final b_2<T> secondaryClickSubject;

    private final LayoutInflater inflater;

    /**
     * Fixed at construction, and it decides on every bind whether a row takes taps.
     */
    private boolean clickable;
    private boolean compact = false;

    public SkillAdapter(LayoutInflater inflater, boolean clickable, boolean compact) {
        this.inflater = inflater;
        this.clickable = clickable;
        this.compact = compact;

        itemClickSubject = b_2.b();
        // Each subject is created once here and shared by the listeners of every row.
        idClickSubject = b_2.b();
        secondaryClickSubject = b_2.b();
    }

    public j<T> getItemClicks() {
        return itemClickSubject;
    }

    public j<T> getSecondaryClicks() {
        return secondaryClickSubject;
    }

    public j<Integer> getIdClicks() {
        return idClickSubject;
    }



    /**
     * The list is always cleared. Items are added only when CollectionUtils.isEmpty check is false,
     * then the whole list refreshes.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (!CollectionUtils.isEmpty(items))
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return createSkillHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {
        bindSkill(((ViewHolderSkill) holder), position);
    }


    public ViewHolderSkill createSkillHolder(ViewGroup parent, int viewType) {

        return ViewHolderSkill.create(inflater, parent);
    }

    /**
     * Takes an adapter position, which equals the list index because this adapter adds no extra
     * rows.
     */
    private T getItem(int position) {
        return items.get(position);
    }

    public void bindSkill(ViewHolderSkill holder, int position) {
        // Every row is bound with the same compact flag.
        holder.bind(getItem(position), compact);

        if (clickable) {
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        } else {
            holder.itemView.setClickable(false);
        }

        // The endorse button feeds the secondary subject and the subtitle button the id subject,
        // whether or not rows are clickable.
        holder.getEndorseButton().setOnClickListener(v -> onSecondaryClick(holder, v));
        holder.getSubTitleButton().setOnClickListener(v -> onIdClick(holder, v));
    }


    private void onItemClick(ViewHolderSkill hodler, View v) {
        int position = hodler.getAdapterPosition();
        // NO_POSITION means the row is being removed or is not yet laid out, so the tap is
        // dropped.
        if (position == RecyclerView.NO_POSITION)
            return;
        itemClickSubject.a(getItem(position));
    }


    private void onSecondaryClick(ViewHolderSkill holder, View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        secondaryClickSubject.a(getItem(position));
    }


    private void onIdClick(ViewHolderSkill holder, View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        // Passes the skill's IID, not the skill itself, to the id subject.
        idClickSubject.onNext(getItem(position).getIID());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
