/*
 * Adds extra space after the last adapter item of a RecyclerView that uses a LinearLayoutManager,
 * on the trailing side for its orientation and layout direction.
 */
package app.view.customComponent;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LastItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public LastItemSpacingDecoration(int lastItemSpacing) {
        this.spacing = lastItemSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemCount = state.getItemCount();
        // The last item is found by comparing the view's adapter position with the state's item
        // count minus one, so the count of the whole adapter decides it, not the number of visible
        // children.
        if (parent.getChildAdapterPosition(view) == itemCount - 1) {
            if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                if (ViewCompat.getLayoutDirection(parent) == View.LAYOUT_DIRECTION_LTR)
                    outRect.right = spacing;
                else
                    outRect.left = spacing;
            } else {
                // Any orientation other than horizontal is treated as vertical and gets bottom
                // spacing.
                outRect.bottom = spacing;
            }
        }
    }
}
