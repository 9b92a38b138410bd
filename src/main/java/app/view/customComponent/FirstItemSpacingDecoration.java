/*
 * Adds extra space before the first item of a RecyclerView that uses a LinearLayoutManager, on the
 * leading side that matches its orientation and layout direction.
 */
package app.view.customComponent;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FirstItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public FirstItemSpacingDecoration(int firstItemSpacing) {
        this.spacing = firstItemSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The test is below 1 rather than equal to 0, so a view without an adapter position (-1)
        // is also given the spacing.
        if (parent.getChildAdapterPosition(view) < 1) {
            int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // The leading side is left in left-to-right layouts and right otherwise; vertical
                // lists get top spacing instead.
                if (ViewCompat.getLayoutDirection(parent) == View.LAYOUT_DIRECTION_LTR)
                    outRect.left = spacing;
                else
                    outRect.right = spacing;
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.top = spacing;
            }
        }
    }
}
