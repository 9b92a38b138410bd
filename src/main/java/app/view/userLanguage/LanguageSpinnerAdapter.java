/*
 * Spinner adapter over Language objects. The closed view and the drop-down view both inflate a
 * fresh li_1line row showing the language's name. Positions are looked up by language id rather
 * than by object identity, and getPosition routes through findPosition, so any item passed to it
 * must be a Language.
 */
package app.view.userLanguage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.garvoVio.model.entityObject.Language;

import com.armangar.app.armangar.R;

public class LanguageSpinnerAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    /** {@inheritDoc} */
    @Override
    public int getPosition(Object item) {
        return findPosition((Language) item) ;
    }


    public LanguageSpinnerAdapter(Context context) {
        super(context, R.layout.layout_spinner_style);
        inflater = LayoutInflater.from(context);
    }

    /** {@inheritDoc} */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = (TextView) inflater.inflate(R.layout.li_1line, parent, false);
        item.setText(((Language) getItem(position)).getName());
        return item;
    }

    /** {@inheritDoc} */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView item = (TextView) inflater.inflate(R.layout.li_1line, parent, false);
        item.setText(((Language) getItem(position)).getName());
        return item;
    }

    /**
     * Returns the first index whose Language has the same id, compared as int values. For example,
     * with ids [4, 9, 12] a model with id 9 returns 1. A null model, or an id not in the list,
     * returns -1.
     */
    public int findPosition(Language model){
        if (model == null){
            return -1;
        }

        int count = getCount();

        for (int i = 0; i < count; i++) {
            if (model.getId().intValue() ==  ((Language) getItem(i)).getId().intValue()){
                return  i;
            }
        }
        return -1;
    }
}
