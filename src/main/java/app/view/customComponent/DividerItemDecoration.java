/*
 * Adds a fixed gap before every item except the first in a RecyclerView driven by a
 * LinearLayoutManager, and paints a transparent drawable over each gap. getItemOffsets records the
 * layout orientation in a field that onDrawOver later reads to choose vertical or horizontal
 * strips, so drawing relies on offsets having been computed first. The gap size is kept in the
 * drawable's own bounds and read back through its intrinsic width and height.
 */
package app.view.customComponent;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    // Transparent drawable whose bounds define the divider size
    private final ColorDrawable divider = new ColorDrawable(Color.TRANSPARENT) {
        // Intrinsic size is derived from the current bounds. The draw methods move the bounds but
        // keep right minus left and bottom minus top unchanged, so the size stays at the
        // constructor's value. Example: new DividerItemDecoration(8) sets bounds 0,0,8,8, giving
        // width 8 and height 8.
        @Override
        public int getIntrinsicWidth() {
            return Math.abs(getBounds().right - getBounds().left);
        }

        @Override
        public int getIntrinsicHeight() {
            return Math.abs(getBounds().top - getBounds().bottom);
        }
    };

    /**
     * Holds the last orientation seen in getItemOffsets. Its default of 0 equals
     * LinearLayoutManager.HORIZONTAL, so a draw pass before any offset pass takes the
     * horizontal-list path.
     */
    private int orientation;

    public DividerItemDecoration(int padding) {
        setDividerBounds(0, 0, padding, padding);
    }

    public DividerItemDecoration(int paddingHorizontal, int paddingVertical) {
        setDividerBounds(0, 0, paddingHorizontal, paddingVertical);
    }

    private void setDividerBounds(int left, int top, int right, int bottom) {
        divider.setBounds(left, top, right, bottom);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // A horizontal list gets vertical strips between columns, and a vertical list gets
        // horizontal strips between rows.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVertical(canvas, parent);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(canvas, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Position 0 gets no gap; a view with no adapter position (-1) is not excluded and does
        // receive one.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }

        // The cast requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // In left-to-right layouts the gap goes on the left of each item and in right-to-left
            // layouts on the right, so it always sits between an item and the one before it.
            if (ViewCompat.getLayoutDirection(parent) == View.LAYOUT_DIRECTION_LTR)
                outRect.left = divider.getIntrinsicWidth();
            else
                outRect.right = divider.getIntrinsicWidth();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Stops one short of childCount, so no strip is drawn after the last visible child; with
        // zero or one child the loop does not run.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip starts at the child's right edge plus its right margin and spans the
            // divider width, from the parent's top padding down to its height minus bottom
            // padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Mirrors drawVertical: the strip starts below the child's bottom margin and spans the
            // full width inside the parent's horizontal padding.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
