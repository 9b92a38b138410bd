/*
 * Builds the same loading row as the footer holder. create inflates li_loading_more without
 * attaching it to the parent, because RecyclerView attaches rows itself, and the holder has no
 * bind step.
 */
package app.view.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.armangar.app.armangar.R;

public class LoadingMoreViewHolder extends RecyclerView.ViewHolder {
    private LoadingMoreViewHolder(View view) {
        super(view);
    }

    public static LoadingMoreViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.li_loading_more, parent, false);
        return new LoadingMoreViewHolder(view);
    }
}
