/*
 * Connects the collect post screen's layout to its view fields: a ScrollView root, a LinearLayout
 * holding two includes, ten views found by id, and a hot hashtags block wrapped by its own bind
 * call. No expressions are evaluated here; executeBindings clears the dirty flags and then runs
 * the PAL warning include and the recommended hashtag include, in that order. invalidateAll and
 * hasPendingBindings also cover both of those includes, but not the hot hashtags binding.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class ActivityCollectBindingImpl extends ActivityCollectBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 hosts two includes whose bindings land in slots 2 and 3. Ids take slots 4 to 13
        // (slot 11, the hot hashtags block, is a plain layout wrapped with bind()), so there are
        // 14 slots in all, matching mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(
            1,
            new String[] {"layout_pal_warning", "collect_hashtag_recommended"},
            new int[] {2, 3},
            new int[] {com.valvilio.room.R.layout.layout_pal_warning, com.valvilio.room.R.layout.collect_hashtag_recommended});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_pictures, 4);
        sViewsWithIds.put(R.id.tv_character_count, 5);
        sViewsWithIds.put(R.id.ed_collect_content, 6);
        sViewsWithIds.put(R.id.layout_item, 7);
        sViewsWithIds.put(R.id.tv_shop_name, 8);
        sViewsWithIds.put(R.id.tv_item_name, 9);
        sViewsWithIds.put(R.id.tv_item_price, 10);
        sViewsWithIds.put(R.id.layout_hot_hashtags, 11);
        sViewsWithIds.put(R.id.rv_ichiba_pictures, 12);
        sViewsWithIds.put(R.id.tv_picture_section_explanation, 13);
    }
    // views
    private final android.widget.ScrollView mboundView0;

    public ActivityCollectBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of this length, so every slot index cast in the constructor
        // must be below 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCollectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so each cast
        // has to match both the view type in its slot and its position in that list; if slot 11 is
        // empty, the hot hashtags binding is passed as null instead of being wrapped.
        super(bindingComponent, root
            , (android.widget.EditText) bindings[6]
            , (bindings[11] != null) ? unnamed.LayoutCollectHashtagHotBinding.bind((android.view.View) bindings[11]) : null
            , (android.widget.LinearLayout) bindings[7]
            , (com.valvilio.room.databinding.LayoutPalWarningBinding) bindings[2]
            , (com.valvilio.room.databinding.CollectHashtagRecommendedBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags on llCollectContent and the root that served to locate these views
        // during mapBindings.
        this.llCollectContent.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules the first rebind, which also invalidates both includes.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
        executeBindingsOn(layoutPalWarning);
        executeBindingsOn(layoutRecommendedHashtags);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here, and it is checked only
        // after this binding's own flags.
        if (layoutPalWarning.hasPendingBindings()) {
            return true;
        }
        if (layoutRecommendedHashtags.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        layoutPalWarning.invalidateAll();
        layoutRecommendedHashtags.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is refused.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // No variables exist; any id is accepted and the value is dropped.
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
