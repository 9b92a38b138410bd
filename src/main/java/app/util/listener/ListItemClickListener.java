package app.util.listener;

import android.view.View;

/**
 * A click on a list row: the row view, its position and its item.
 */
public interface ListItemClickListener {

    void onListItemClicked(View view, int position, Object item);
}
