package app.view.userCourse.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.garvoVio.model.entityObject.Occupation;

import com.armangar.app.armangar.R;

/**
 * Spinner adapter of Occupation items that shows each name in li_1line for both the closed and
 * the dropdown view.
 */
public class OccupationAdapter extends ArrayAdapter<Occupation> {

    private final LayoutInflater inflater;

    public OccupationAdapter(Context context) {
        super(context, R.layout.layout_spinner_style);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = (TextView) inflater.inflate(R.layout.li_1line, parent, false);
        item.setText(getItem(position).getName());
        return item;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView item = (TextView) inflater.inflate(R.layout.li_1line, parent, false);
        item.setText(getItem(position).getName());
        return item;
    }

    /**
     * Occupations are matched by number. Returns -1 for null or when the occupation is absent.
     */
    public int findPosition(Occupation model) {
        if (model == null) {
            return -1;
        }
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (model.getNumber() != null && model.getNumber().equals(getItem(i).getNumber())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The occupation at a spinner position, or null when nothing is selected.
     */
    public Occupation getOccupation(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return getItem(position);
    }
}
