/*
 * Binds the coordinate detail screen's views. mapBindings walks the inflated tree once and fills a
 * 44-slot array, and the private constructor casts each slot into the parent class's fields. Four
 * includes get child bindings, and invalidateAll, hasPendingBindings and executeBindings forward
 * to all four in the same order. The only mutable state is dirtyFlags, which is always read and
 * written under this object's lock.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;
import com.valvilio.room.common.view.AspectRationedLayout;
import com.valvilio.room.ui.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentCoordinateDetailBindingImpl extends FragmentCoordinateDetailBinding {

	/**
	 * Each setIncludes call gives the slot of the view that holds the includes and the slots they
	 * fill. The root at 0 holds the footer at 9, slot 1 holds the header at 6, and slot 2 holds
	 * both the item list at 7 and the recommendations at 8.
	 */
	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	/**
	 * Slots 4, 5 and 10 to 43 come from view ids, and every slot here stays below the count of 44
	 * passed to mapBindings.
	 */
	private static final SparseIntArray viewIdMap;

	static {
		includedLayouts = new ViewDataBinding.IncludedLayouts(44);
		includedLayouts.setIncludes(0, new String[] { "footer_coordinate_detail" }, new int[] { 9 }, new int[] { R.layout.footer_coordinate_detail });
		includedLayouts.setIncludes(1, new String[] { "header_edit_coordinate" }, new int[] { 6 }, new int[] { R.layout.header_edit_coordinate });
		includedLayouts.setIncludes(2, new String[] { "view_coordinate_items", "view_recommend_items" }, new int[] { 7, 8 }, new int[] { R.layout.view_coordinate_items, R.layout.view_recommend_items });
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.divider_below_items, 4);
		viewIdMap.put(R.id.rl_divisor_line, 5);
		viewIdMap.put(R.id.scroll_view, 10);
		viewIdMap.put(R.id.ll_coordinate_detail_header, 11);
		viewIdMap.put(R.id.iv_user_image, 12);
		viewIdMap.put(R.id.tv_user_name, 13);
		viewIdMap.put(R.id.iv_user_rank, 14);
		viewIdMap.put(R.id.top_image_container, 15);
		viewIdMap.put(R.id.iv_top_image, 16);
		viewIdMap.put(R.id.rl_image_tag_container, 17);
		viewIdMap.put(R.id.mannequin_height, 18);
		viewIdMap.put(R.id.tv_content, 19);
		viewIdMap.put(R.id.tv_preview_content, 20);
		viewIdMap.put(R.id.ll_icons_and_counts, 21);
		viewIdMap.put(R.id.iv_comment_icon, 22);
		viewIdMap.put(R.id.tv_comment_count, 23);
		viewIdMap.put(R.id.iv_like_icon, 24);
		viewIdMap.put(R.id.tv_like_count, 25);
		viewIdMap.put(R.id.tv_release_date, 26);
		viewIdMap.put(R.id.rl_likes_arrow, 27);
		viewIdMap.put(R.id.iv_likes_arrow, 28);
		viewIdMap.put(R.id.tv_likes, 29);
		viewIdMap.put(R.id.ll_recent_liked_user_images, 30);
		viewIdMap.put(R.id.rl_recent_comments_count, 31);
		viewIdMap.put(R.id.tv_title_comments, 32);
		viewIdMap.put(R.id.tv_comments, 33);
		viewIdMap.put(R.id.ll_new_comment, 34);
		viewIdMap.put(R.id.iv_new_comment_user_image, 35);
		viewIdMap.put(R.id.et_new_comment, 36);
		viewIdMap.put(R.id.ll_recent_comments, 37);
		viewIdMap.put(R.id.ll_load_more_comments, 38);
		viewIdMap.put(R.id.pb_load_more_comments, 39);
		viewIdMap.put(R.id.tv_load_more_comments, 40);
		viewIdMap.put(R.id.ll_related_coordinates, 41);
		viewIdMap.put(R.id.tv_title_related_coordinates, 42);
		viewIdMap.put(R.id.rv_related_coordinates, 43);
	}

	private final LinearLayout rootLayout;
	private final LinearLayout wrapperLayout;
	/**
	 * Every bit is set, so the binding counts as pending until the constructor's invalidateAll
	 * replaces this with 16.
	 */
	private long dirtyFlags = -1L;

	public FragmentCoordinateDetailBindingImpl(DataBindingComponent dataBindingComponent, View view) {
		this(dataBindingComponent, view,
				mapBindings(dataBindingComponent, view, 44,
						includedLayouts, viewIdMap));
	}

	private FragmentCoordinateDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
		// Arguments follow the parent's field order, not slot order: slot 36 becomes the
		// new-comment EditText and slot 6 the header binding. A slot of the wrong type throws
		// ClassCastException here, while a wrong slot of the same type binds silently to the wrong
		// view.
		super(dataBindingComponent, view, (View) objects[4], (EditText) objects[36], (LinearLayout) objects[1],
				(HeaderEditCoordinateBinding) objects[6], (ImageView) objects[22], (ImageView) objects[24], (ImageView) objects[28], (CircleImageView) objects[35], (ImageView) objects[16], (CircleImageView) objects[12], (ImageView) objects[14], (LinearLayout) objects[11], (ViewCoordinateItemsBinding) objects[7], (LinearLayout) objects[3], (FooterCoordinateDetailBinding) objects[9], (LinearLayout) objects[21], (FrameLayout) objects[38], (LinearLayout) objects[34], (LinearLayout) objects[37], (LinearLayout) objects[30], (ViewRecommendItemsBinding) objects[8], (LinearLayout) objects[41], (TextView) objects[18], (ProgressBar) objects[39], (View) objects[5], (RelativeLayout) objects[17], (RelativeLayout) objects[27], (LinearLayout) objects[31], (RecyclerView) objects[43], (NestedScrollView) objects[10], (AspectRationedLayout) objects[15], (TextView) objects[23], (TextView) objects[33], (ExpandableTextView) objects[19], (TextView) objects[25], (TextView) objects[29], (TextView) objects[40], (TextView) objects[20], (TextView) objects[26], (TextView) objects[32], (TextView) objects[42], (TextView) objects[13]);
		// Clears the binding tags that mapBindings has already read from these four layouts.
		coordinateLayout.setTag(null);
		linearLayout2.setTag(null);
		rootLayout = (LinearLayout) objects[0];
		rootLayout.setTag(null);
		wrapperLayout = (LinearLayout) objects[2];
		wrapperLayout.setTag(null);
		setRootTag(view);
		// This must follow the super call, which sets the four child bindings that invalidateAll
		// touches.
		invalidateAll();
	}

	/**
	 * Overwrites the flags with 16, which sits above the four field bits 1 to 8. It then
	 * invalidates each child and queues one rebind instead of binding at once.
	 */
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 16L;
		}
		headerBinding.invalidateAll();
		itemsBinding.invalidateAll();
		recommendBinding.invalidateAll();
		footerBinding.invalidateAll();
		requestRebind();
	}

	/**
	 * Checks its own flags first and then each child in turn; the first non-zero answer wins, and
	 * false means all five are clean.
	 */
	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}
		if (headerBinding.hasPendingBindings()) {
			return true;
		}
		if (itemsBinding.hasPendingBindings()) {
			return true;
		}
		if (recommendBinding.hasPendingBindings()) {
			return true;
		}
		if (footerBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	// Marks the observed field at localFieldId as changed.
	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int variableId) {
		// Field ids 0 to 3 map to bits 1, 2, 4 and 8. For example, onFieldChange(2, obj, 0) sets
		// bit 4 and returns true, while an id above 3 returns false and changes nothing.
		switch (localFieldId) {
			case 0 :
				return markBit1Dirty(variableId);
			case 1 :
				return markBit2Dirty(variableId);
			case 2 :
				return markBit4Dirty(variableId);
			case 3 :
				return markBit8Dirty(variableId);
		}
		return false;
	}

	/**
	 * Returns true for any variableId and keeps nothing; this class has no variable fields to set.
	 */
	@Override
	public final boolean setVariable(int variableId, Object variable) {
		return true;
	}

	/**
	 * Only zero versus non-zero in dirtyFlags matters here: the flags are cleared without reading
	 * which bits were set, and then each child runs its own pending bindings. Clearing first means
	 * a change marked while the children run leaves the flags non-zero, so the binding shows as
	 * pending again.
	 */
	@Override
	public final void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0L;
		}
		executeBindingsOn(headerBinding);
		executeBindingsOn(itemsBinding);
		executeBindingsOn(recommendBinding);
		executeBindingsOn(footerBinding);
	}

	/**
	 * Acts only when variableId is 0, the id data binding uses for a change to the whole object;
	 * any other id returns false.
	 */
	private boolean markBit1Dirty(int variableId) {
		if (variableId == 0) {
			synchronized (this) {
				dirtyFlags |= 1;
				return true;
			}
		}
		return false;
	}

	private boolean markBit2Dirty(int variableId) {
		if (variableId == 0) {
			synchronized (this) {
				dirtyFlags |= 2;
				return true;
			}
		}
		return false;
	}

	private boolean markBit4Dirty(int variableId) {
		if (variableId == 0) {
			synchronized (this) {
				dirtyFlags |= 4;
				return true;
			}
		}
		return false;
	}

	private boolean markBit8Dirty(int variableId) {
		if (variableId == 0) {
			synchronized (this) {
				dirtyFlags |= 8;
				return true;
			}
		}
		return false;
	}
}
