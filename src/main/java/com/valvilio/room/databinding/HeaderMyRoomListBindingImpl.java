/*
 * Builds the list header binding: mapBindings walks the inflated root into 30 slots holding the
 * root, the header container, the included feed type tab's binding and 27 views found by id, and
 * the private constructor hands them to the superclass. Unlike the flat header bindings, this one
 * shares its work with a child binding. invalidateAll, hasPendingBindings and executeBindings all
 * reach the tab too, and the tab's change reports come back through onFieldChange. dirtyFlags
 * holds two bits, 0x2 from invalidateAll and 0x1 from a tab change, and a rebind clears both at
 * once.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HeaderMyRoomListBindingImpl extends HeaderMyRoomListBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final android.util.SparseIntArray VIEW_IDS;
    static {
        // There are 30 slots: the root at 0, headerContainer at 1, the included tab at 2, and the
        // VIEW_IDS entries at 3 to 29. The include sits inside the view at slot 1 and fills slot
        // 2.
        INCLUDES = new ViewDataBinding.IncludedLayouts(30);
        // The string names the included layout, and the first int array puts its binding in slot
        // 2; the slot and the constructor's cast of slot 2 must agree.
        INCLUDES.setIncludes(1, new String[]{"view_feed_type_tab"},
            new int[]{2}, new int[]{2131493195});
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(com.valvilio.room.R.id.ll_genre_container, 3);
        VIEW_IDS.put(com.valvilio.room.R.id.rv_genre_bar, 4);
        VIEW_IDS.put(com.valvilio.room.R.id.btn_new_collection, 5);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_btn_new_collection, 6);
        VIEW_IDS.put(com.valvilio.room.R.id.coordinate_header_container, 7);
        VIEW_IDS.put(com.valvilio.room.R.id.btn_new_coordinate, 8);
        VIEW_IDS.put(com.valvilio.room.R.id.ll_coordinate_filter, 9);
        VIEW_IDS.put(com.valvilio.room.R.id.btn_coordinate_filter, 10);
        VIEW_IDS.put(com.valvilio.room.R.id.divider_coordinate_filter, 11);
        VIEW_IDS.put(com.valvilio.room.R.id.btn_cancel_coordinate_filter, 12);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_privacy_message_purchase_history, 13);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_privacy_message_bookmarks, 14);
        VIEW_IDS.put(com.valvilio.room.R.id.tv_no_items, 15);
        VIEW_IDS.put(com.valvilio.room.R.id.cl_collect_top_container, 16);
        VIEW_IDS.put(com.valvilio.room.R.id.switch_show_original_photo_items, 17);
        VIEW_IDS.put(com.valvilio.room.R.id.switch_show_unavailable_items, 18);
        VIEW_IDS.put(com.valvilio.room.R.id.btn_collect_load_more, 19);
        VIEW_IDS.put(com.valvilio.room.R.id.layout_items_header, 20);
        VIEW_IDS.put(com.valvilio.room.R.id.btn_retry, 21);
        VIEW_IDS.put(com.valvilio.room.R.id.group_primary, 22);
        VIEW_IDS.put(com.valvilio.room.R.id.group_secondary, 23);
        VIEW_IDS.put(com.valvilio.room.R.id.header_actions, 24);
        VIEW_IDS.put(com.valvilio.room.R.id.header_stats, 25);
        VIEW_IDS.put(com.valvilio.room.R.id.header_info, 26);
        VIEW_IDS.put(com.valvilio.room.R.id.header_description, 27);
        VIEW_IDS.put(com.valvilio.room.R.id.header_link, 28);
        VIEW_IDS.put(com.valvilio.room.R.id.header_link_count, 29);
    }

    // non-zero while bindings are pending
    private long dirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public HeaderMyRoomListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 30 must equal the IncludedLayouts size and exceed the highest slot (29).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, INCLUDES, VIEW_IDS));
    }

    private HeaderMyRoomListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (ViewFeedTypeTabBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.Switch) bindings[17]
            , (android.widget.Switch) bindings[18]
            , (android.widget.Button) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // headerContainer is not in VIEW_IDS, so mapBindings found it by its binding tag; that tag
        // is cleared like the root's.
        this.headerContainer.setTag(null);
        setRootTag(root);
        // feedTypeTab has been assigned by the superclass constructor by now, which invalidateAll
        // needs, since it calls into the tab.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
        // Lets the tab run its own pending bindings within this pass; without it, changes the tab
        // reported would never reach its views.
        executeBindingsOn(this.feedTypeTab);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Uses bit 0x2 so it stays apart from the 0x1 bit a tab change sets; executeBindings
            // clears both together.
            dirtyFlags = 0x2L;
        }
        // Invalidates the tab as well, so a full invalidate also rebinds the included layout on
        // the next pass.
        feedTypeTab.invalidateAll();

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The tab's work counts too: with dirtyFlags at 0 but the tab invalidated, this still
        // returns true.
        if (feedTypeTab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id and stores nothing, since no variable fields exist
        // here.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local field 0 is the included feed type tab
        switch (localFieldId) {
            case 0 :
                return onFeedTypeTabChanged(fieldId);
        }
        // Any local field other than 0 returns false; the superclass set up only one local field.
        return false;
    }
    private boolean onFeedTypeTabChanged(int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks this binding dirty: dirtyFlags 0 becomes 0x1,
            // hasPendingBindings turns true, and the next executeBindings clears it. Other field
            // ids return false and change nothing.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

}
