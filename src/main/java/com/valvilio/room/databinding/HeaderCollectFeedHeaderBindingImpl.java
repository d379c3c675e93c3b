/*
 * Binds the collect feed header. setHeaderTitle and setCollapsedFlag store their value, mark bit
 * 0x1 or 0x2, notify listeners and request a pass. executeBindings copies and clears the mask
 * under the lock and recomputes only what the copy marks. A title change or full rebind (0x4)
 * rewrites the title text and shows it only when non-empty. A flag change or full rebind shows the
 * "more" view only for a true flag. Higher bits are set only in the local copy to record which
 * branch each test took.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvilio.room.utils.StringUtils;

public class HeaderCollectFeedHeaderBindingImpl extends HeaderCollectFeedHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        // No includes and no id table: both text views carry binding tags, so mapBindings places
        // them in slots 1 and 2 by tag.
        viewIds = null;
    }

    // views
    private final LinearLayout rootLayout;

    public HeaderCollectFeedHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }

    private HeaderCollectFeedHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                 , (TextView) bindings[1]
                 , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.moreView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Unlike the other setters in this package, this one returns false for every variable id,
        // reporting nothing as handled; callers must use the typed setters.
        return false ;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setCollapsedFlag(Boolean CollapsedFlag) {
        this.mCollapsedFlag = CollapsedFlag;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies listeners with this setter's property id before the rebind request, as
        // setHeaderTitle does with its own id.
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public final void setHeaderTitle(String HeaderTitle) {
        this.mHeaderTitle = HeaderTitle;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        java.lang.String headerTitle = mHeaderTitle;
        java.lang.Boolean collapsedFlag = mCollapsedFlag;
        // titleView visibility: hidden when the title is empty
        int titleViewVisibility = 0;
        // collapsedFlag == null
        boolean collapsedFlagNull = false;
        // moreView visibility: shown only when collapsedFlag is true
        int moreViewVisibility = 0;

        // Runs when the title changed (0x1) or on a full rebind (0x4), which the 0x5 mask covers;
        // an empty or null title picks 0x10 and hides the view, and any other title picks 0x8.
        if ((dirtyFlagsLocal & 0x5L) != 0) {
            boolean headerTitleEmpty = StringUtils.isEmpty((CharSequence) headerTitle);
            if ((dirtyFlagsLocal & 0x5L) != 0) {
                if(headerTitleEmpty) {
                        dirtyFlagsLocal |= 0x10L;
                }
                else {
                        dirtyFlagsLocal |= 0x8L;
                }
            }
            titleViewVisibility = headerTitleEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlagsLocal & 0x6L) != 0) {
            // A null flag is tested first so booleanValue is never called on null; null records
            // 0x40 and non-null 0x20.
            collapsedFlagNull = (collapsedFlag) == (null);
            if ((dirtyFlagsLocal & 0x6L) != 0) {
                if(collapsedFlagNull) {
                        dirtyFlagsLocal |= 0x40L;
                }
                else {
                        dirtyFlagsLocal |= 0x20L;
                }
            }
        }
        // !collapsedFlag, evaluated only when collapsedFlag is not null
        boolean collapsedFlagNot = (dirtyFlagsLocal & 0x20L) != 0
                ? !(collapsedFlag == null ? false : collapsedFlag.booleanValue()) : false;
        // For example, setCollapsedFlag(Boolean.TRUE) marks 0x2 only, so this block runs and the
        // title block is skipped: 0x20 is set, collapsedFlagNot is false, moreViewHidden is false
        // and moreView becomes VISIBLE. With null or FALSE, moreViewHidden stays true and moreView
        // becomes GONE.
        if ((dirtyFlagsLocal & 0x6L) != 0) {
            boolean moreViewHidden = true;
            if (!collapsedFlagNull) {
                moreViewHidden = collapsedFlagNot;
            }
            if ((dirtyFlagsLocal & 0x6L) != 0) {
                if(moreViewHidden) {
                        dirtyFlagsLocal |= 0x100L;
                }
                else {
                        dirtyFlagsLocal |= 0x80L;
                }
            }
            moreViewVisibility = moreViewHidden ? View.GONE : View.VISIBLE;
        }
        // Text and visibility are written together and only when 0x1 or 0x4 was set, so a
        // flag-only change leaves titleView untouched.
        if ((dirtyFlagsLocal & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, headerTitle);
            this.titleView.setVisibility(titleViewVisibility);
        }
        if ((dirtyFlagsLocal & 0x6L) != 0) {
            this.moreView.setVisibility(moreViewVisibility);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
