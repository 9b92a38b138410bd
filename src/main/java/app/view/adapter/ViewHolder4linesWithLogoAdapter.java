/*
 * Displays ResumeItem rows with ViewHolder4linesWithLogo, giving each bind its position as well as
 * its item, and reports row taps through clicks. setItems replaces the list and rebinds all rows;
 * clickability can be changed later but is read only when a row is bound.
 */
package app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.model.entityObject.ResumeItem;
import app.view.adapter.vh.ViewHolder4linesWithLogo;

import org.apache.commons.collections4.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

public class ViewHolder4linesWithLogoAdapter extends RecyclerView.Adapter<ViewHolder4linesWithLogo> {
	private final LayoutInflater inflater;
	private final List<ResumeItem> items = new LinkedList<>();
	private io.reactivex.i.b_2<ResumeItem> clicks;
	private boolean clickable;
	private boolean withLogo;

	public ViewHolder4linesWithLogoAdapter(LayoutInflater inflater, boolean clickable, boolean withLogo) {
		this.inflater = inflater;
		this.clickable = clickable;
		this.clicks = io.reactivex.i.b_2.b();
		this.withLogo = withLogo;
	}

	public io.reactivex.j<ResumeItem> getClicks() {
		return clicks;
	}

	public void setItems(List<? extends ResumeItem> items) {
		this.items.clear();
		if (!CollectionUtils.isEmpty(items))
			this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Takes effect only for rows bound after the change; rows already on screen keep their state
	 * until rebound, since nothing is notified here.
	 */
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	@Override
	public ViewHolder4linesWithLogo onCreateViewHolder(ViewGroup parent, int viewType) {
		return ViewHolder4linesWithLogo.create(inflater, parent);
	}

	private ResumeItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public void onBindViewHolder(ViewHolder4linesWithLogo holder, int position) {
		holder.bind(position, getItem(position));
		if (clickable) {
			holder.itemView.setClickable(true);
			holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
		} else {
			holder.itemView.setClickable(false);
		}
	}

	/**
	 * Looks up the item at the holder's current adapter position, so a tap after list changes
	 * reports the right item; NO_POSITION is ignored.
	 */
	private void onItemClicked(ViewHolder4linesWithLogo holder, View view) {
		int position = holder.getAdapterPosition();
		if (position == RecyclerView.NO_POSITION)
			return;
		clicks.a(getItem(position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onViewDetachedFromWindow(ViewHolder4linesWithLogo holder) {
		super.onViewDetachedFromWindow(holder);
	}
}
