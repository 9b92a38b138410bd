/*
 * A view holder with a single MyTextView field bound to R.id.text and only a protected
 * constructor.
 */
package app.view.adapter.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.view.customComponent.MyTextView;

import butterknife.BindView;
import com.armangar.app.armangar.R;

public class MoreItemsAvailableHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text)
    MyTextView mTextView;

    protected MoreItemsAvailableHolder(View itemView) {
        super(itemView);
    }
}
