/*
 * Finds the adapter positions of the first and last visible items for whatever LayoutManager the
 * RecyclerView uses, by comparing each child's decorated start and end with the padded bounds
 * along the scroll axis. The layout manager is cached at construction and refreshed only by
 * updateLayoutManager, which must be called after the RecyclerView gets a new one; the find
 * methods need it non-null, while getItemCount returns 0 without one.
 */
package com.valvilio.room.utils;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPositionHelper {
    private RecyclerView.LayoutManager layoutManager;
    private final RecyclerView recyclerView;

    // Walks the children from fromIndex towards toIndex and returns the first one inside the visible area;
    // a partially visible child is returned only if no completely visible one is found.
    private View findVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        OrientationHelper helper;
        // A layout manager that cannot scroll vertically is measured along the horizontal axis.
        if (this.layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(this.layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(this.layoutManager);
        }
        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();
        // toIndex is exclusive in either direction; walking down from the last child uses -1 so
        // that index 0 is still checked.
        int step = toIndex > fromIndex ? 1 : -1;
        View partiallyVisibleChild = null;
        for (int i = fromIndex; i != toIndex; i += step) {
            View child = this.layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            int childEnd = helper.getDecoratedEnd(child);
            // Overlap test: with bounds 0 to 1000, a child spanning 950 to 1100 passes here but
            // fails the completely-visible test below.
            if (childStart < end && childEnd > start) {
                if (!completelyVisible) {
                    return child;
                }
                if (childStart >= start && childEnd <= end) {
                    return child;
                }
                // Only the first partly visible child in walking order is kept as the fallback.
                if (acceptPartiallyVisible && partiallyVisibleChild == null) {
                    partiallyVisibleChild = child;
                }
            }
        }
        return partiallyVisibleChild;
    }

    public RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        updateLayoutManager();
    }

    public final void updateLayoutManager() {
        this.layoutManager = this.recyclerView.getLayoutManager();
    }

    public final int getItemCount() {
        if (this.layoutManager == null) {
            return 0;
        }
        return this.layoutManager.getItemCount();
    }

    public final int findFirstVisibleItemPosition() {
        View child = findVisibleChild(0, this.layoutManager.getChildCount(), false, true);
        // -1 when no child overlaps the visible bounds.
        return child == null ? -1 : this.recyclerView.getChildAdapterPosition(child);
    }

    public final int findFirstCompletelyVisibleItemPosition() {
        // Passes false for the fallback, so a list with only partly visible children gives -1.
        View child = findVisibleChild(0, this.layoutManager.getChildCount(), true, false);
        return child == null ? -1 : this.recyclerView.getChildAdapterPosition(child);
    }

    public final int findLastVisibleItemPosition() {
        // Walks from the last child back to the first, so the result is the visible child nearest
        // the end.
        View child = findVisibleChild(this.layoutManager.getChildCount() - 1, -1, false, true);
        return child == null ? -1 : this.recyclerView.getChildAdapterPosition(child);
    }
}
