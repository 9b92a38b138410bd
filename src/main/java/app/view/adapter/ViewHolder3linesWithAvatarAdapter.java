/*
 * Binds FullProfileRecord items into ViewHolder3linesWithAvatar rows, optionally with avatars, and
 * reports taps on the row body, its delete button and its logo through three separate click
 * sources. setItems replaces the data and triggers a full rebind; each bind captures its record in
 * fresh listeners, and the getters expose the sources typed as io.reactivex.j.
 */
package app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.listing.FullProfileRecord;
import app.garvoVio.listing.ProfileBase;
import app.view.adapter.vh.ViewHolder3linesWithAvatar;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewHolder3linesWithAvatarAdapter extends RecyclerView.Adapter<ViewHolder3linesWithAvatar> {
	private final LayoutInflater inflater;
	private final List<FullProfileRecord> items = new ArrayList<>();
	private io.reactivex.i.b_2<FullProfileRecord> contentClicks;
	private io.reactivex.i.b_2<FullProfileRecord> firstActionClicks;
	private io.reactivex.i.b_2<ProfileBase> secondActionClicks;
	/**
	 * Fixed at construction: clickable controls whether row bodies respond to taps, and showAvatar
	 * is passed to every bind.
	 */
	private boolean clickable, showAvatar;

	public ViewHolder3linesWithAvatarAdapter(LayoutInflater inflater, boolean clickable, boolean showAvatar) {
		this.inflater = inflater;
		this.clickable = clickable;
		this.showAvatar = showAvatar;
		this.contentClicks = io.reactivex.i.b_2.b();
		this.firstActionClicks = io.reactivex.i.b_2.b();
		this.secondActionClicks = io.reactivex.i.b_2.b();
	}

	public io.reactivex.j<FullProfileRecord> getContentClicks() {
		return contentClicks;
	}

	public io.reactivex.j<FullProfileRecord> getFirstActionClicks() {
		return firstActionClicks;
	}

	public io.reactivex.j<ProfileBase> getSecondActionClicks() {
		return secondActionClicks;
	}

	/**
	 * Elements are copied into the adapter's own list; null or empty input leaves it empty.
	 */
	public void setItems(List<? extends FullProfileRecord> items) {
		this.items.clear();
		if (!CollectionUtils.isEmpty(items))
			this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder3linesWithAvatar onCreateViewHolder(ViewGroup parent, int viewType) {
		return ViewHolder3linesWithAvatar.create(inflater, parent);
	}

	private FullProfileRecord getItem(int position) {
		return items.get(position);
	}

	@Override
	public void onBindViewHolder(ViewHolder3linesWithAvatar holder, int position) {
		FullProfileRecord item = getItem(position);
		holder.bind(item, showAvatar);
		if (clickable) {
			holder.itemView.setClickable(true);
			// The captured item is the one bound now; the listener is replaced whenever the holder
			// is rebound.
			holder.itemView.setOnClickListener(view -> onContentClicked(item, view));
		} else {
			holder.itemView.setClickable(false);
		}
		// These two listeners are set even when rows are not clickable; logo taps feed
		// secondActionClicks, which accepts the record as a ProfileBase.
		holder.getDeleteButton().setOnClickListener(view -> onFirstActionClicked(item, view));
		holder.getLogo().setOnClickListener(view -> onSecondActionClicked(item, view));
	}

	private void onContentClicked(FullProfileRecord item, View view) {
		contentClicks.a(item);
	}

	private void onFirstActionClicked(FullProfileRecord item, View view) {
		firstActionClicks.a(item);
	}

	private void onSecondActionClicked(FullProfileRecord item, View view) {
		secondActionClicks.a(item);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
