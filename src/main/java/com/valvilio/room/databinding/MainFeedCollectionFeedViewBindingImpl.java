/*
 * Binds the collection feed screen and tracks its view model. mDirtyFlags uses two bits: 0x1 is
 * raised when the observed view model reports a change of all properties, and 0x2 is set by
 * invalidateAll(). setVariable() stores any variable as the view model, and executeBindings()
 * clears both bits without touching the views. hasPendingBindings() reports whether any bit is
 * set.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;
import com.valvilio.room.myfeed.collection_feed.CollectionFeedViewModel;

@SuppressWarnings("unchecked")
public class MainFeedCollectionFeedViewBindingImpl extends MainFeedCollectionFeedViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srf_feed_refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_content_view, 2);
        sViewsWithIds.put(R.id.btn_scroll_to_top, 3);
    }
    private final android.widget.RelativeLayout mboundView0;

    public MainFeedCollectionFeedViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MainFeedCollectionFeedViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the base parameter order, slots 3, 2 and 1 become the button, the RecyclerView
        // and the refresh layout.
        super(bindingComponent, root
        , (android.widget.Button) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only bit 0x2, then requests a rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // variableId is not checked, so a non-null value that is not a CollectionFeedViewModel
        // throws ClassCastException.
        viewModel = (CollectionFeedViewModel) variable;
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return updateViewModelFlag(fieldId);
        }
        return false;
    }
    private boolean updateViewModelFlag(int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps 0x2 if invalidateAll() already set it; for example, 0x2 becomes
                    // 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A change to a single named property is not tracked, so no rebind is requested.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears both bits at once.
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
