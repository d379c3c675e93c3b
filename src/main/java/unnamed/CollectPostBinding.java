/*
 * Data-binding class for a post-editing layout whose root is a FrameLayout. The layout holds two
 * included child layouts, a warning and a recommended-hashtag section, plus a separately bound
 * hot-hashtag view. The static tables tell mapBindings which of 15 array slots each included
 * layout and id-tagged view lands in, and the constructor casts those slots into the base class
 * fields. It binds no variables of its own: it keeps a dirty-flag bitmask, passes invalidation,
 * pending checks, execution and the lifecycle owner on to both included bindings, and marks itself
 * dirty when either child reports a change.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.valvilio.room.R;

public class CollectPostBinding extends CollectPostBindingBase {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.FrameLayout root;
    /**
     * Bit 0x1 is set by a warning-child change, 0x2 by a hashtag-child change, and 0x4 by
     * invalidateAll. Starting at -1 sets every bit, so the binding counts as pending even before
     * the constructor's invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The two includes are placed inside the view in slot 1 (the include container), and their
        // bindings are stored in slots 3 and 4.
        sIncludes.setIncludes(1, new String[]{"layout_pal_warning", "collect_hashtag_recommended"},
                new int[]{3, 4},
                new int[]{R.layout.layout_pal_warning, R.layout.collect_hashtag_recommended});
        sViewsWithIds = new android.util.SparseIntArray();
        // The hot-hashtag layout is mapped as a plain view in slot 2, not as an include, so the
        // constructor binds it itself.
        sViewsWithIds.put(R.id.layout_collect_hashtag_hot, 2);
        sViewsWithIds.put(R.id.rv_collect_original_images, 5);
        sViewsWithIds.put(R.id.tv_ichiba_images_title, 6);
        sViewsWithIds.put(R.id.rv_collect_ichiba_images, 7);
        sViewsWithIds.put(R.id.tv_ichiba_images_explanation, 8);
        sViewsWithIds.put(R.id.tv_content_character_count, 9);
        sViewsWithIds.put(R.id.ed_collect_content, 10);
        sViewsWithIds.put(R.id.collect_item_details_container, 11);
        sViewsWithIds.put(R.id.collect_shop_name, 12);
        sViewsWithIds.put(R.id.collect_item_name, 13);
        sViewsWithIds.put(R.id.collect_item_price, 14);
    }

    public CollectPostBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings fills a 15-slot array whose indices match the static tables, with the root
        // in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public CollectPostBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 is the number of local observed fields, matching localFieldId 0 and 1 in
        // onFieldChange. Slot 2 can be null when the inflated layout lacks that view, so it is
        // only bound when present.
        super(bindingComponent, root, 2,
                (android.widget.LinearLayout) bindings[11],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[14],
                (android.widget.TextView) bindings[12],
                (android.widget.EditText) bindings[10],
                (bindings[2] != null) ? LayoutCollectHashtagHotBinding.bind((android.view.View) bindings[2]) : null,
                (CollectHashtagRecommendedBinding) bindings[4],
                (LayoutPalWarningBinding) bindings[3],
                (android.widget.LinearLayout) bindings[1],
                (androidx.recyclerview.widget.RecyclerView) bindings[7],
                (androidx.recyclerview.widget.RecyclerView) bindings[5],
                (android.widget.TextView) bindings[9],
                (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[6]);
        // Registers both included bindings as children of this one.
        this.setContainedBinding(this.hashtagRecommended);
        this.setContainedBinding(this.palWarning);
        // mapBindings finds views by their tags, so the tags are cleared once the views are
        // mapped.
        this.includeContainer.setTag(null);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        // Associates the root view with this binding object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending 0x1 or 0x2 bits, since the full
            // rebind covers them.
            mDirtyFlags = 0x4L;
        }
        palWarning.invalidateAll();
        hashtagRecommended.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if any own flag is set or if either child still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (palWarning.hasPendingBindings()) {
            return true;
        }
        if (hashtagRecommended.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the warning child and 1 is the hashtag child; any other id is ignored
        // and reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutModel((LayoutPalWarningBinding) object, fieldId);
            case 1:
                return onChangeViewModel((CollectHashtagRecommendedBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeLayoutModel(LayoutPalWarningBinding LayoutModel, int fieldId) {
        // Only fieldId 0 sets a dirty bit; any other id returns false and leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModel(CollectHashtagRecommendedBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared first; because no expressions are bound here, the only work is
            // executing the two children.
            mDirtyFlags = 0x0L;
        }
        executeBindingsOn(palWarning);
        executeBindingsOn(hashtagRecommended);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both children so observers in the included layouts follow the
        // host's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        palWarning.setLifecycleOwner(lifecycleOwner);
        hashtagRecommended.setLifecycleOwner(lifecycleOwner);
    }

}
