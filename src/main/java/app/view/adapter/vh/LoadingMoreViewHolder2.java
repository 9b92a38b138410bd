/*
 * Wraps an inflated loading-more row layout in a RecyclerView view holder, built through the
 * static create factory.
 */
package app.view.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.armangar.app.armangar.R;

public class LoadingMoreViewHolder2 extends RecyclerView.ViewHolder {

    public LoadingMoreViewHolder2(View itemView) {
        super(itemView);
    }

    public static LoadingMoreViewHolder2 create(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, which
        // expects an unattached item view.
        View itemView = inflater.inflate(R.layout.li_loading_more, parent, false);
        return new LoadingMoreViewHolder2(itemView);
    }
}
