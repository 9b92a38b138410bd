/*
 * Holds the row shown while more items load. create inflates li_loading_more without attaching it
 * to the parent and wraps it; the holder binds no data.
 */
package app.view.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.armangar.app.armangar.R;

public class LoadingMoreFooterViewHolder extends RecyclerView.ViewHolder {
    private LoadingMoreFooterViewHolder(View view) {
        super(view);
    }

    public static LoadingMoreFooterViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.li_loading_more, parent, false);
        return new LoadingMoreFooterViewHolder(view);
    }
}
