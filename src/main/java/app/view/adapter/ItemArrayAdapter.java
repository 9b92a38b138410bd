/*
 * Supplies NamedItem rows to an Android list or spinner, showing each item's getIName text in the
 * li_1line layout, whose root view is cast to TextView, and can map a code back to a row index.
 */
package app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.garvoVio.listing.NamedItem;
import app.util.StringHelper;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class ItemArrayAdapter extends ArrayAdapter<NamedItem> {
	private final LayoutInflater inflater;

	public ItemArrayAdapter(Context context) {
		super(context, R.layout.li_1line);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled convertView is reused instead of inflating a new row.
		if (convertView == null) {
			view = inflater.inflate(R.layout.li_1line, parent, false);
		} else {
			view = convertView;
		}

		TextView holder = (TextView) view;


		NamedItem item = getItem(position);
		if (item != null) {
			holder.setText(item.getIName());
		}

		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view;
		// Dropdown rows ignore convertView and inflate a fresh view on every call.
		view = inflater.inflate(R.layout.li_1line, parent, false);

		TextView holder = (TextView) view;


		NamedItem item = getItem(position);
		if (item != null) {
			holder.setText(item.getIName());
		}

		return view;
	}

	/**
	 * Scans rows in order and returns the first index whose getICod matches code under
	 * StringHelper.equals, or -1 if none matches or a null item is reached first.
	 */
	public int findPositionByCode(String code) {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			NamedItem item = getItem(i);
			if (item == null)
				return -1;
			if (StringHelper.equals(item.getICod(), code))
				return i;
		}
		return -1;
	}
}
