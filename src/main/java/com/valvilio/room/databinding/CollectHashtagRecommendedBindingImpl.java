/*
 * Builds the recommended hashtag binding from a three-slot array: the root section is slot 0, the
 * title slot 1 and the flow layout slot 2. Nothing is bound, so the rebind cycle only sets and
 * clears one dirty bit.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;
import com.valvilio.room.common.view.FlowLayout;

public class CollectHashtagRecommendedBindingImpl extends CollectHashtagRecommendedBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_hashtags_recommended, 1);
        // This key is a literal id rather than an R constant. The view carrying it lands in slot
        // 2, which the constructor casts to FlowLayout.
        sViewsWithIds.put(2131296715, 2);
    }
    private long mDirtyFlags = -1L;

    public CollectHashtagRecommendedBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CollectHashtagRecommendedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so the flow layout from slot 2 comes
        // first and the title from slot 1 last.
        super(bindingComponent, root
            , (FlowLayout) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // The root section is held in the parent's field, so its tag is cleared through that field
        // once the super call has assigned it.
        this.recommendedHashtagsSection.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
