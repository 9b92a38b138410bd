package app.util.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked by an adapter to start dragging one of its rows.
 */
public interface DragStartListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
