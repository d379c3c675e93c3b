/*
 * Finds the 27 views of the my-room screen, covering the app bar, collapsing header, about, web
 * URL and genre sections, the content tabs and the list. It passes 26 of them to the superclass in
 * its parameter order. Slot 0 goes up as the SwipeRefreshLayout and slot 1 as a LinearLayout,
 * while slot 2 is kept in this class's own mboundView0. No variables are bound: setVariable
 * accepts anything without storing it, and executeBindings only clears mDirtyFlags, which
 * invalidateAll sets to 0x1.
 */
package com.valvilio.room.databinding;

import android.view.View;

import com.valvilio.room.R;

public class FragmentMyRoomBindingImpl extends FragmentMyRoomBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 26 are found by ID. Slots 0 to 2 hold the swipe layout, the profile layout and an
     * inner LinearLayout, and have no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.coordinator, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.my_room_header_container, 5);
        sViewsWithIds.put(R.id.collapsing_layout, 6);
        sViewsWithIds.put(R.id.iv_room_banner, 7);
        sViewsWithIds.put(R.id.toolbar_my_room, 8);
        sViewsWithIds.put(R.id.expandable_area, 9);
        sViewsWithIds.put(R.id.user_description_container, 10);
        sViewsWithIds.put(R.id.user_desc_title, 11);
        sViewsWithIds.put(R.id.tv_about_text, 12);
        sViewsWithIds.put(R.id.web_url_container, 13);
        sViewsWithIds.put(R.id.web_url_title, 14);
        sViewsWithIds.put(R.id.tv_web_url_text, 15);
        sViewsWithIds.put(R.id.genre_category_container, 16);
        sViewsWithIds.put(R.id.user_genres, 17);
        sViewsWithIds.put(R.id.genre_icon_group, 18);
        sViewsWithIds.put(R.id.content_tabs_container, 19);
        sViewsWithIds.put(R.id.tl_tabs, 20);
        sViewsWithIds.put(R.id.shimmer_view_container, 21);
        sViewsWithIds.put(R.id.rv_user_contents, 22);
        sViewsWithIds.put(R.id.tv_web_url_count, 23);
        sViewsWithIds.put(R.id.btn_add, 24);
        sViewsWithIds.put(R.id.tv_user_job, 25);
        sViewsWithIds.put(R.id.info_text_view, 26);
    }

    /**
     * Starts at -1 and becomes 0x1 in the constructor. hasPendingBindings returns true while
     * either value is in place.
     */
    private long mDirtyFlags = -1L;

    // views
    private final android.widget.LinearLayout mboundView0;

    public FragmentMyRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 27 is the array size, covering slots 0 through 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private FragmentMyRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not the slot order. For example,
        // the first argument is slot 4 (the AppBarLayout) and the fourth is slot 3 (the
        // coordinator).
        super(bindingComponent, root, (com.google.android.material.appbar.AppBarLayout) bindings[4], (android.widget.LinearLayout) bindings[6], (android.widget.RelativeLayout) bindings[19], (com.valvilio.room.common.mvp.core.NestedScrollCoordinatorLayout) bindings[3], (android.widget.LinearLayout) bindings[9], (android.widget.LinearLayout) bindings[16], (com.valvilio.room.common.view.FlowLayout) bindings[18], (android.widget.ImageView) bindings[7], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[1], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0], (androidx.recyclerview.widget.RecyclerView) bindings[22], (com.facebook.shimmer.ShimmerFrameLayout) bindings[21], (com.google.android.material.tabs.TabLayout) bindings[20], (androidx.appcompat.widget.Toolbar) bindings[8], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[11], (android.widget.LinearLayout) bindings[10], (android.widget.TextView) bindings[17], (android.widget.LinearLayout) bindings[13], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[23], (android.widget.ImageView) bindings[24], (android.widget.TextView) bindings[25], (android.widget.TextView) bindings[26]);
        // This class's mboundView0 hides a superclass field of the same name. It receives slot 2,
        // while super.mboundView0 below refers to the superclass's own field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[2];
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        // Clears the tag on whatever view the superclass holds in its mboundView0.
        super.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any ID and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flags is the whole pass; no view is updated.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
