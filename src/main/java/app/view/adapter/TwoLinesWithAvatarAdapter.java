/*
 * Lists ProfileRecord entries in TwoLinesWithAvatarHolder rows and, on a tap, passes the record's
 * getINum string to clicks rather than the record itself. setItems replaces the list wholesale and
 * rebinds every row.
 */
package app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.listing.ProfileRecord;
import app.view.adapter.vh.TwoLinesWithAvatarHolder;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TwoLinesWithAvatarAdapter extends RecyclerView.Adapter<TwoLinesWithAvatarHolder> {
	private final LayoutInflater inflater;
	private final ArrayList<ProfileRecord> items = new ArrayList<>();
	private final io.reactivex.i.b_2<String> clicks = io.reactivex.i.b_2.b();

	public TwoLinesWithAvatarAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public TwoLinesWithAvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return TwoLinesWithAvatarHolder.create(inflater, parent);
	}

	@Override
	public void onBindViewHolder(TwoLinesWithAvatarHolder holder, int position) {
		holder.bind(getItem(position));
		// Every row is tappable; the listener resolves the position at tap time, so it stays
		// correct after list changes.
		holder.itemView.setOnClickListener(view -> onHolderClicked(holder, view));
	}

	private void onHolderClicked(TwoLinesWithAvatarHolder holder, View view) {
		int position = holder.getAdapterPosition();
		if (position == RecyclerView.NO_POSITION)
			return;
		// NO_POSITION above means the holder has no current adapter position, so no record can be
		// looked up.
		clicks.a(getItem(position).getINum());
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	private ProfileRecord getItem(int position) {
		return items.get(position);
	}

	public void setItems(List<? extends ProfileRecord> items) {
		this.items.clear();
		if (CollectionUtils.isNotEmpty(items))
			this.items.addAll(items);
		notifyDataSetChanged();
	}

	public io.reactivex.j<String> getClicks() {
		return clicks;
	}
}
