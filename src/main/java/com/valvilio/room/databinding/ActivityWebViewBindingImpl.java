/*
 * Locates the web view screen's views and passes them to the superclass constructor: the WebView,
 * two progress bars, a navigation LinearLayout and four image buttons. Slot 0 is the root
 * LinearLayout and is kept only here; slots 1 to 8 come from the id table. No data is bound:
 * setVariable() and onFieldChange() change nothing, and the only other state is the dirty flags.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;

public class ActivityWebViewBindingImpl extends ActivityWebViewBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id goes to its slot in the nine-entry bindings array.
        sViewsWithIds.put(R.id.wv_content, 1);
        sViewsWithIds.put(R.id.page_load_progress_bar, 2);
        sViewsWithIds.put(R.id.ll_web_view_nav_bar, 3);
        sViewsWithIds.put(R.id.btn_nav_back, 4);
        sViewsWithIds.put(R.id.btn_nav_forward, 5);
        sViewsWithIds.put(R.id.btn_nav_refresh, 6);
        sViewsWithIds.put(R.id.pg_activity_indicator, 7);
        sViewsWithIds.put(R.id.btn_nav_share, 8);
    }

    public ActivityWebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order, not slot order: slots 4, 5, 6 and 8 (back,
        // forward, refresh and share) come first, then 3, 2, 7 and 1. Each cast must fit the
        // inflated view's type, or a ClassCastException is thrown.
        super(bindingComponent, root
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (android.webkit.WebView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root, the one slot outside the id table, has its tag reset.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializers ran when super(...) returned, so this call overwrites -1 with
        // 0x1.
        invalidateAll();
    }
    /**
     * Starts with all bits set, so hasPendingBindings() is true until invalidateAll() runs.
     */
    private long dirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The only bit in use; nothing else in this class sets a flag.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true for every id without storing the value.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Marks nothing dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
