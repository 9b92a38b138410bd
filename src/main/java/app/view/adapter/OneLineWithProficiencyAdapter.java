/*
 * Shows SkillItem rows with OneLineWithProficiencyHolder and updates them from a DiffUtil diff
 * computed off the main thread and applied on it, so only changed rows are notified. When rows are
 * clickable, taps are reported through clicks with the item at the tapped row's current position.
 */
package app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.listing.SkillItem;
import app.garvoVio.model.DataGatherState;
import app.util.DiffCalculator;
import app.view.adapter.vh.OneLineWithProficiencyHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.apache.commons.collections4.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

public class OneLineWithProficiencyAdapter extends RecyclerView.Adapter<OneLineWithProficiencyHolder> {
	boolean clickable;
	private final LayoutInflater inflater;
	private final List<SkillItem> items = new LinkedList<>();
	private final io.reactivex.i.b_2<SkillItem> clicks = io.reactivex.i.b_2.b();
	/**
	 * Counts setItems calls; each diff result carries the count from its own call and is dropped
	 * if a newer call has happened since.
	 */
	private int generation;

	public OneLineWithProficiencyAdapter(LayoutInflater inflater, boolean clickable) {
		this.inflater = inflater;
		this.clickable = clickable;
	}

	@Override
	public OneLineWithProficiencyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return OneLineWithProficiencyHolder.create(inflater, parent);
	}

	@Override
	public void onBindViewHolder(OneLineWithProficiencyHolder holder, int position) {
		holder.bind(items.get(position));
		holder.itemView.setClickable(clickable);
		if (clickable) {
			holder.itemView.setOnClickListener(view -> onHolderClicked(holder, view));
		}
	}

	private void onHolderClicked(OneLineWithProficiencyHolder holder, View view) {
		// The position is read at tap time rather than bind time, so it follows moves; NO_POSITION
		// means the holder has no current adapter position and is ignored.
		int position = holder.getAdapterPosition();
		if (position == RecyclerView.NO_POSITION)
			return;
		clicks.a(items.get(position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public io.reactivex.j<SkillItem> getClicks() {
		return clicks;
	}

	public void setItems(final List<? extends SkillItem> list) {
		// Example: one call gets token 1 and a second call gets token 2 before the first diff
		// ends, so the first result sees 1 != 2 and is discarded. The empty branch also bumps the
		// counter, so a pending diff cannot refill a just-cleared list.
		final int token = ++generation;
		if (CollectionUtils.isEmpty(list)) {
			items.clear();
			notifyDataSetChanged();
			return;
		}
		DiffCalculator.calculateDiff(items, list).b(io.reactivex.h.a_2.b()).a(AndroidSchedulers.mainThread()).a(new io.reactivex.f.c_2<DataGatherState<DiffUtil.DiffResult>>() {
			@Override
			public void a(DataGatherState<DiffUtil.DiffResult> result) {
				if (c() || token != generation)
					return;
				if (result.isFailed())
					return;
				// The list is replaced before dispatchUpdatesTo so item counts match the new data
				// when the RecyclerView receives the notifications; a failed result leaves the old
				// list shown.
				items.clear();
				items.addAll(list);
				result.getData().dispatchUpdatesTo(OneLineWithProficiencyAdapter.this);
				a();
			}

			@Override
			public void a(Throwable e) {

			}
		});
	}
}
