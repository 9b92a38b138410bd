/*
 * Binds ProfileView items into ViewHolderNotification rows and reports taps through three click
 * sources: the row body, the delete button and the logo. setItems replaces the whole list and
 * redraws every row. onBindViewHolder wires the listeners for each row as it is bound, and the
 * get...Clicks methods expose the sources, typed as io.reactivex.j, for callers to follow.
 */
package app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.listing.ProfileBase;
import app.garvoVio.listing.ProfileView;
import app.view.adapter.vh.ViewHolderNotification;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<ViewHolderNotification> {
	private final LayoutInflater inflater;
	private final List<ProfileView> items = new ArrayList<>();
	private io.reactivex.i.b_2<ProfileView> contentClicks;
	private io.reactivex.i.b_2<ProfileView> firstActionClicks;
	private io.reactivex.i.b_2<ProfileBase> secondActionClicks;
	/**
	 * Both flags are set once in the constructor and apply to every row.
	 */
	private boolean clickable, showAvatar;

	public NotificationAdapter(LayoutInflater inflater, boolean clickable, boolean showAvatar) {
		this.inflater = inflater;
		this.clickable = clickable;
		this.showAvatar = showAvatar;
		this.contentClicks = io.reactivex.i.b_2.b();
		this.firstActionClicks = io.reactivex.i.b_2.b();
		this.secondActionClicks = io.reactivex.i.b_2.b();
	}

	public io.reactivex.j<ProfileView> getContentClicks() {
		return contentClicks;
	}

	public io.reactivex.j<ProfileView> getFirstActionClicks() {
		return firstActionClicks;
	}

	public io.reactivex.j<ProfileBase> getSecondActionClicks() {
		return secondActionClicks;
	}

	/**
	 * Copies the given elements into the adapter's own list, so later changes to the caller's list
	 * are not seen; a null or empty argument just clears the rows.
	 */
	public void setItems(List<? extends ProfileView> items) {
		this.items.clear();
		if (!CollectionUtils.isEmpty(items))
			this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public ViewHolderNotification onCreateViewHolder(ViewGroup parent, int viewType) {
		return ViewHolderNotification.create(inflater, parent);
	}

	private ProfileView getItem(int position) {
		return items.get(position);
	}

	@Override
	public void onBindViewHolder(ViewHolderNotification holder, int position) {
		ProfileView item = getItem(position);
		holder.bind(item, showAvatar);
		if (clickable) {
			holder.itemView.setClickable(true);
			// The lambda captures the item bound here, so a tap reports that item; rebinding the
			// holder replaces the listener with one for its new item.
			holder.itemView.setOnClickListener(view -> onContentClicked(item, view));
		} else {
			holder.itemView.setClickable(false);
		}
		// Delete and logo taps are wired whether or not rows are clickable; logo taps go to
		// secondActionClicks, which takes the item as a ProfileBase.
		holder.getDeleteButton().setOnClickListener(view -> onFirstActionClicked(item, view));
		holder.getLogo().setOnClickListener(view -> onSecondActionClicked(item, view));
	}

	private void onContentClicked(ProfileView item, View view) {
		contentClicks.a(item);
	}

	private void onFirstActionClicked(ProfileView item, View view) {
		firstActionClicks.a(item);
	}

	private void onSecondActionClicked(ProfileView item, View view) {
		secondActionClicks.a(item);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
