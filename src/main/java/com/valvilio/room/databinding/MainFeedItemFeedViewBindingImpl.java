/*
 * Binds a layout through a six-slot array that mapBindings fills from the view tree, with slots 2
 * to 5 found by the ids in sViewsWithIds. The constructor passes the shimmer container, refresh
 * layout, list and button to the superclass and keeps slots 0 and 1 as its own layouts. Dirty
 * state lives in mDirtyFlags: invalidateAll and field changes set bits, hasPendingBindings reports
 * them, and executeBindings clears them without writing to any view.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvilio.room.R;
import com.valvilio.room.myfeed.item_feed.CollectFeedViewModel;

public class MainFeedItemFeedViewBindingImpl extends MainFeedItemFeedViewBinding {

    /**
     * Maps a view id to its slot in the bindings array; slots 0 and 1 are not listed, so
     * mapBindings fills them from the views' binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes = null;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shimmer_view_container, 2);
        sViewsWithIds.put(R.id.srf_feed_refresh_layout, 3);
        sViewsWithIds.put(R.id.recycler_content_view, 4);
        sViewsWithIds.put(R.id.btn_scroll_to_top, 5);
    }

    private final RelativeLayout relativeRoot;
    private final LinearLayout linearRoot;
    /**
     * Bit 0 is set by markDirty for a change on observed field 0, bit 1 by invalidateAll; zero
     * means nothing is pending.
     */
    private long mDirtyFlags;

    public MainFeedItemFeedViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MainFeedItemFeedViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button)bindings[5],
                (RecyclerView)bindings[4],
                (ShimmerFrameLayout)bindings[2],
                (SwipeRefreshLayout)bindings[3]
        );
        // -1 sets every bit until invalidateAll narrows it to 2, so the binding reports pending
        // work from construction on.
        this.mDirtyFlags = -1L;
        this.relativeRoot = (RelativeLayout)bindings[0];
        // Clears the binding tag that located this view during mapBindings.
        this.relativeRoot.setTag(null);
        this.linearRoot = (LinearLayout)bindings[1];
        this.linearRoot.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        // Called outside the lock; it schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ignores variableId: any value is cast to CollectFeedViewModel, so another type throws
        // ClassCastException, while null is stored as is.
        viewModel = (CollectFeedViewModel) variable;
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flags; no view is updated here.
            this.mDirtyFlags = 0L;
        }
    }

    private boolean markDirty(int flag) {
        // Example: bit 0 sets bit 0 of mDirtyFlags and returns true; bit 3 returns false and
        // leaves the flags unchanged.
        if (flag != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bit) {
        // Only local field 0 is handled; a true result lets the base class schedule a rebind.
        switch(localFieldId) {
            case 0:
                return this.markDirty(bit);
            default:
                return false;
        }
    }
}
