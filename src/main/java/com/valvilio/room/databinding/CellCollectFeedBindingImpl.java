/*
 * Binds a feed cell of 30 views. mapBindings fills an array whose slot 0 is the root LinearLayout
 * and slot 1 is the shimmerLayout view, found by its binding tag; slots 2 through 29 come from the
 * id table. The private constructor hands these views to the parent in the parent's parameter
 * order. After construction the binding only tracks a dirtyFlags word under this object's lock:
 * invalidateAll() sets it and asks for a rebind, executeBindings() clears it, and
 * hasPendingBindings() reports whether it is non-zero. No method writes values into the views.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class CellCollectFeedBindingImpl extends CellCollectFeedBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1 are absent, so
     * mapBindings must find those two views another way, through their tags.
     */
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        //noinspection SpellCheckingInspection
        viewIdIndexes.put(R.id.ll_item_rank_container, 2);
        viewIdIndexes.put(R.id.iv_rank, 3);
        viewIdIndexes.put(R.id.tv_rank, 4);
        viewIdIndexes.put(R.id.tv_rank_text, 5);
        viewIdIndexes.put(R.id.cell_card_view, 6);
        viewIdIndexes.put(R.id.item_image_container, 7);
        viewIdIndexes.put(R.id.iv_item_image, 8);
        viewIdIndexes.put(R.id.iv_image_search, 9);
        viewIdIndexes.put(R.id.iv_like_button, 10);
        viewIdIndexes.put(R.id.iv_edit_button, 11);
        viewIdIndexes.put(R.id.ll_user, 12);
        viewIdIndexes.put(R.id.iv_user_image, 13);
        viewIdIndexes.put(R.id.iv_user_crown, 14);
        viewIdIndexes.put(R.id.tv_user_name, 15);
        viewIdIndexes.put(R.id.tv_collect_content, 16);
        viewIdIndexes.put(R.id.tv_item_price, 17);
        viewIdIndexes.put(R.id.tv_item_status, 18);
        viewIdIndexes.put(R.id.ll_root_user, 19);
        viewIdIndexes.put(R.id.tv_item_root_username, 20);
        viewIdIndexes.put(R.id.ll_icons_and_counts, 21);
        viewIdIndexes.put(R.id.v_comment_icon, 22);
        viewIdIndexes.put(R.id.tv_comment_count, 23);
        viewIdIndexes.put(R.id.v_like_icon, 24);
        viewIdIndexes.put(R.id.tv_like_count, 25);
        viewIdIndexes.put(R.id.ll_bundled_collect_user, 26);
        viewIdIndexes.put(R.id.tv_bundle_count, 27);
        viewIdIndexes.put(R.id.hsv_bundled_collect_user_images, 28);
        viewIdIndexes.put(R.id.ll_bundled_collect_user_images, 29);
    }

    /**
     * Every bit is set until invalidateAll() at the end of construction replaces it with 1.
     */
    private long dirtyFlags = -1;
    /**
     * Slot 0 is not passed to the parent constructor, so the root LinearLayout is held here.
     */
    private final LinearLayout rootLayout;

    public CellCollectFeedBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The count 30 sizes the array to hold slots 0 through 29, one past the highest table
        // entry.
        this(
                bindingComponent, 
                view, 
                mapBindings(bindingComponent, view, 30, includedLayouts, viewIdIndexes)
        );
    }

    private CellCollectFeedBindingImpl(
            DataBindingComponent bindingComponent, 
            View view, 
            java.lang.Object[] bindings
    ) {
        // Each cast must match the view type in the layout, or construction throws
        // ClassCastException. The argument order follows the parent constructor, not slot order,
        // so slot 6 comes first.
        super(
                bindingComponent, 
                view, 
                (androidx.cardview.widget.CardView) bindings[6],
                (android.widget.HorizontalScrollView) bindings[28],
                (android.widget.FrameLayout) bindings[7], 
                (android.widget.ImageView) bindings[11], 
                (android.widget.ImageView) bindings[9], 
                (android.widget.ImageView) bindings[8], 
                (android.widget.ImageView) bindings[10], 
                (android.widget.ImageView) bindings[3], 
                (de.hdodenhof.circleimageview.CircleImageView) bindings[13], 
                (android.widget.ImageView) bindings[14], 
                (android.widget.LinearLayout) bindings[26],
                (android.widget.LinearLayout) bindings[29],
                (android.widget.LinearLayout) bindings[21],
                (android.widget.LinearLayout) bindings[2],
                (android.widget.LinearLayout) bindings[19],
                (android.widget.LinearLayout) bindings[12],
                (com.facebook.shimmer.ShimmerFrameLayout) bindings[1], 
                (android.widget.TextView) bindings[27], 
                (android.widget.TextView) bindings[16], 
                (android.widget.TextView) bindings[23],
                (android.widget.TextView) bindings[17],
                (android.widget.TextView) bindings[20],
                (android.widget.TextView) bindings[18],
                (android.widget.TextView) bindings[25],
                (android.widget.TextView) bindings[4], 
                (android.widget.TextView) bindings[5], 
                (android.widget.TextView) bindings[15], 
                (android.widget.ImageView) bindings[22], 
                (android.widget.ImageView) bindings[24]
        );

        //noinspection SpellCheckingInspection
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags on the two views that were found by tag, so they hold no
        // leftover marker.
        this.rootLayout.setTag(null);
        //noinspection SpellCheckingInspection
        this.shimmerLayout.setTag(null);

        // setRootTag records this binding on the root view. invalidateAll() comes last, after
        // every field is set, so the rebind it requests sees a finished binding.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int id) {
        // No observed fields exist, so every change notification is ignored.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, java.lang.Object variableValue) {
        boolean variableHasBeenSet = true;

        return variableHasBeenSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Writes nothing to the views. Clearing the flags is the whole rebind, after which
            // hasPendingBindings() returns false.
            dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        // Called after the lock is released, so the lock is not held while the rebind is
        // scheduled.
        requestRebind();
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
