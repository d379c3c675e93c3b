/*
 * Binds the collect feed header layout's views to fields of MyRoomHeaderBinding, with no variables
 * and no observed fields. mapBindings places the views in 19 slots using sViewsWithIds. The
 * constructor passes them to the superclass, wrapping slot 2 in a TabLayoutBinding, then clears
 * tags, registers the root and schedules a pass. The dirty flag only records that a pass is due;
 * executeBindings clears it and updates no views.
 */
package unnamed;

import com.valvilio.room.databinding.MyRoomHeaderBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;
import com.valvilio.room.databinding.MyRoomHeaderBinding;

public class CollectFeedBinding extends MyRoomHeaderBinding {

    /**
     * No included data-binding layouts, so mapBindings receives null for the include table.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 and 1 have no entry here; mapBindings fills them from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_feed_type, 2);
        sViewsWithIds.put(R.id.cl_collect_top_container, 3);
        sViewsWithIds.put(R.id.switch_show_original_photo_items, 4);
        sViewsWithIds.put(R.id.switch_show_unavailable_items, 5);
        sViewsWithIds.put(R.id.rv_genre_bar, 6);
        sViewsWithIds.put(R.id.btn_collect_load_more, 7);
        sViewsWithIds.put(R.id.btn_new_collection, 8);
        sViewsWithIds.put(R.id.tv_btn_new_collection, 9);
        sViewsWithIds.put(R.id.coordinate_header_container, 10);
        sViewsWithIds.put(R.id.btn_new_coordinate, 11);
        sViewsWithIds.put(R.id.ll_coordinate_filter, 12);
        sViewsWithIds.put(R.id.btn_coordinate_filter, 13);
        sViewsWithIds.put(R.id.divider_coordinate_filter, 14);
        sViewsWithIds.put(R.id.btn_cancel_coordinate_filter, 15);
        sViewsWithIds.put(R.id.tv_privacy_message_purchase_history, 16);
        sViewsWithIds.put(R.id.tv_privacy_message_bookmarks, 17);
        sViewsWithIds.put(R.id.tv_no_items, 18);
    }

    @NonNull
    public final LinearLayout mboundView0;
    /**
     * Starts at -1 so the binding counts as pending; the constructor's invalidateAll then sets the
     * single bit 0x1.
     */
    public long mDirtyFlags = -1;

    public CollectFeedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public CollectFeedBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, consistent with onFieldChange never reporting a change. Slot 2 holds
        // the rl_feed_type view itself; it is wrapped with TabLayoutBinding.bind when present and
        // passed as null when the layout lacks it.
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[15] /* btn_cancel_coordinate_filter */,
                (Button) bindings[7] /* btn_collect_load_more */,
                (TextView) bindings[13] /* btn_coordinate_filter */,
                (LinearLayout) bindings[8] /* btn_new_collection */,
                (LinearLayout) bindings[11] /* btn_new_coordinate */,
                (LinearLayout) bindings[3] /* cl_collect_top_container */,
                (LinearLayout) bindings[10] /* coordinate_header_container */,
                (FrameLayout) bindings[14] /* divider_coordinate_filter */,
                (LinearLayout) bindings[12] /* ll_coordinate_filter */,
                (LinearLayout) bindings[1],
                bindings[2] != null ? TabLayoutBinding.bind((View) bindings[2]) : null /* rl_feed_type */,
                (RecyclerView) bindings[6] /* rv_genre_bar */,
                (Switch) bindings[4] /* switch_show_original_photo_items */,
                (Switch) bindings[5] /* switch_show_unavailable_items */,
                (TextView) bindings[9] /* tv_btn_new_collection */,
                (TextView) bindings[18] /* tv_no_items */,
                (TextView) bindings[17] /* tv_privacy_message_bookmarks */,
                (TextView) bindings[16] /* tv_privacy_message_purchase_history */
        );
        // Slot 0 is the root; clearing its tag and contentLayout's frees the tags mapBindings used
        // to find them.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout.setTag(null);
        // Ties this binding to the root view, then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * There are no included bindings, so only the local flag decides.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Returns false for every field, since nothing is observed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag; no view is updated.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
