/*
 * Binds a header layout whose 21 child views are found by id into slots 1 to 21 of a 22-slot
 * array, with the root FrameLayout in slot 0. The constructor casts each slot to its view type and
 * hands them to the superclass in the order its constructor expects, which is not slot order. No
 * variables or observable fields are bound: setVariable accepts anything, onFieldChange ignores
 * every change, and the dirty flag only tracks whether a rebind is pending until executeBindings
 * clears it.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;

import com.valvilio.room.R;
import com.valvilio.room.common.mvp.core.widget.CoreToggleButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyRoomHeaderBindingImpl extends MyRoomHeaderBinding  {

    /**
     * Slot numbers here must match the casts in the private constructor: header_image_top goes to
     * slot 1 and is read as a CircleImageView, and password_book_image goes to slot 21 and is read
     * as an ImageView. A view of another type throws ClassCastException during construction.
     */
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes = null;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_image_top, 1);
        sViewsWithIds.put(R.id.header_image_top_overlay, 2);
        sViewsWithIds.put(R.id.header_image_bottom, 3);
        sViewsWithIds.put(R.id.header_image_bottom_overlay, 4);
        sViewsWithIds.put(R.id.beside_image_view, 5);
        sViewsWithIds.put(R.id.user_image, 6);
        sViewsWithIds.put(R.id.follow_button, 7);
        sViewsWithIds.put(R.id.followed_toggle_button, 8);
        sViewsWithIds.put(R.id.followed_button, 9);
        sViewsWithIds.put(R.id.followed_cancel_button, 10);
        sViewsWithIds.put(R.id.followed_cancel_button_text, 11);
        sViewsWithIds.put(R.id.private_setting_view, 12);
        sViewsWithIds.put(R.id.gen_coordinate_button, 13);
        sViewsWithIds.put(R.id.user_name, 14);
        sViewsWithIds.put(R.id.user_name_barrier, 15);
        sViewsWithIds.put(R.id.barrier, 16);
        sViewsWithIds.put(R.id.beside_info_parent_view, 17);
        sViewsWithIds.put(R.id.user_name_container, 18);
        sViewsWithIds.put(R.id.user_room_id, 19);
        sViewsWithIds.put(R.id.user_header_section_heading, 20);
        sViewsWithIds.put(R.id.password_book_image, 21);
    }

    private final FrameLayout rootLayout;
    /**
     * Bit 1 means a full invalidation is pending; zero means there is nothing to bind.
     */
    private long mDirtyFlags;

    public MyRoomHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 22 is the highest slot, 21, plus one; no included layouts are mapped.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private MyRoomHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order: slot 16 comes first
        // and slot 6 comes last.
        super(bindingComponent, root, (Barrier)bindings[16],
                (FrameLayout)bindings[5],
                (LinearLayout)bindings[17],
                (ImageView)bindings[21],
                (LinearLayout)bindings[7],
                (TextView)bindings[9],
                (CoreToggleButton)bindings[13],
                (LinearLayout)bindings[8],
                (TextView)bindings[11],
                (LinearLayout)bindings[10],
                (ImageView)bindings[2],
                (ImageView)bindings[4],
                (CircleImageView)bindings[1],
                (CircleImageView)bindings[3],
                (ImageView)bindings[12],
                (Button)bindings[14],
                (TextView)bindings[20],
                (Barrier)bindings[15],
                (LinearLayout)bindings[18],
                (TextView)bindings[19],
                (TextView)bindings[6]
        );
        // -1 marks everything dirty until invalidateAll narrows it to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (FrameLayout)bindings[0];
        // Clears the tag that located the root during mapBindings, before setRootTag stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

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
        // Ignores both the id and the value and reports success, so no variable is stored.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flags; no view is written.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int bit) {
        // No observable field is watched, so no change schedules a rebind.
        return false;
    }
}
