/*
 * Binds the coordinate-item edit screen. mapBindings fills a 41-slot view array, and the private
 * constructor casts each slot into the parent class's fields, including child bindings for an item
 * include and a footer include. Both children are registered with setContainedBinding before the
 * first invalidateAll, and the binding's lifecycle calls forward to them in the same order. Its
 * own state is one dirtyFlags word with a single field bit, read and written under this object's
 * lock.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.R;

public class FragmentEditCoordinateItemBindingImpl
    extends FragmentEditCoordinateItemBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray viewIdMap;

  static {
    // There are 41 slots, indices 0 to 40, matching the count passed to mapBindings. The root at
    // slot 0 holds the footer include in slot 3, and slot 1 holds the item include in slot 2.
    includedLayouts = new ViewDataBinding.IncludedLayouts(41);
    includedLayouts.setIncludes(0, new String[] {"footer_edit_coordinate_item"}, new int[] {3},
        new int[] {R.layout.footer_edit_coordinate_item});
    includedLayouts.setIncludes(1, new String[] {"view_coordinate_ichiba_item"}, new int[] {2},
        new int[] {R.layout.view_coordinate_ichiba_item});
    // Ids map to slots 4 to 40, while slots 0 to 3 come from layout tags and the includes.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.ll_post_warning, 4);
    viewIdMap.put(R.id.tv_post_image_warning, 5);
    viewIdMap.put(R.id.iv_post_warning_close, 6);
    viewIdMap.put(R.id.ll_cropped_image_container, 7);
    viewIdMap.put(R.id.iv_cropped_image, 8);
    viewIdMap.put(R.id.ll_edit_image_btn, 9);
    viewIdMap.put(R.id.tv_genre, 10);
    viewIdMap.put(R.id.genre_star, 11);
    viewIdMap.put(R.id.btn_select_genre, 12);
    viewIdMap.put(R.id.tv_genre_name, 13);
    viewIdMap.put(R.id.group_genre_select, 14);
    viewIdMap.put(R.id.divider1, 15);
    viewIdMap.put(R.id.tv_color, 16);
    viewIdMap.put(R.id.color_star, 17);
    viewIdMap.put(R.id.btn_select_color, 18);
    viewIdMap.put(R.id.tv_color_name, 19);
    viewIdMap.put(R.id.fl_color_container, 20);
    viewIdMap.put(R.id.iv_color, 21);
    viewIdMap.put(R.id.divider2, 22);
    viewIdMap.put(R.id.tv_brand, 23);
    viewIdMap.put(R.id.btn_select_brand, 24);
    viewIdMap.put(R.id.tv_brand_name, 25);
    viewIdMap.put(R.id.group_brand_select, 26);
    viewIdMap.put(R.id.divider3, 27);
    viewIdMap.put(R.id.tv_size, 28);
    viewIdMap.put(R.id.btn_select_size, 29);
    viewIdMap.put(R.id.tv_size_name, 30);
    viewIdMap.put(R.id.group_item_size, 31);
    viewIdMap.put(R.id.group_item_size_edit, 32);
    viewIdMap.put(R.id.ll_size_editor, 33);
    viewIdMap.put(R.id.et_size, 34);
    viewIdMap.put(R.id.tv_size_text_count, 35);
    viewIdMap.put(R.id.divider4, 36);
    viewIdMap.put(R.id.size_views_barrier, 37);
    viewIdMap.put(R.id.btn_link_ichiba_item, 38);
    viewIdMap.put(R.id.tv_ichiba_item, 39);
    viewIdMap.put(R.id.tv_link_ichiba_item_warning, 40);
  }

  private final LinearLayout rootLayout;
  /**
   * With -1 every bit is set, so the binding stays pending until invalidateAll sets the flags to
   * 2.
   */
  private long dirtyFlags = -1;

  public FragmentEditCoordinateItemBindingImpl(
      DataBindingComponent dataBindingComponent, View view) {
    this(dataBindingComponent, view,
        mapBindings(dataBindingComponent, view, 41, includedLayouts, viewIdMap));
  }

  private FragmentEditCoordinateItemBindingImpl(
      DataBindingComponent dataBindingComponent, View view, Object[] objects) {
    // Cast order follows the parent's constructor: the Button at slot 38 comes first and the item
    // child binding at slot 2 comes last. A slot of the wrong type throws ClassCastException at
    // construction, while a wrong slot of the same type passes silently.
    super(dataBindingComponent, view, (Button) objects[38], (ImageView) objects[24],
        (ImageView) objects[18], (ImageView) objects[12], (ImageView) objects[29],
        (TextView) objects[17], (View) objects[15], (View) objects[22], (View) objects[27],
        (View) objects[36], (EditText) objects[34], (FrameLayout) objects[20],
        (FooterEditCoordinateItemBinding) objects[3], (TextView) objects[11],
        (Group) objects[26], (Group) objects[14], (Group) objects[31], (Group) objects[32],
        (ImageView) objects[21], (ImageView) objects[8], (ImageView) objects[6],
        (LinearLayout) objects[1], (FrameLayout) objects[7], (LinearLayout) objects[9],
        (LinearLayout) objects[4], (LinearLayout) objects[33], (Barrier) objects[37],
        (TextView) objects[23], (TextView) objects[25], (TextView) objects[16],
        (TextView) objects[19], (TextView) objects[10], (TextView) objects[13],
        (TextView) objects[39], (TextView) objects[40], (TextView) objects[5],
        (TextView) objects[28], (TextView) objects[30], (TextView) objects[35],
        (ViewCoordinateIchibaItemBinding) objects[2]);
    // Clears the binding tags that mapBindings has already read, on the content layout and on the
    // root.
    contentLayout.setTag(null);
    rootLayout = (LinearLayout) objects[0];
    rootLayout.setTag(null);
    // Registers them as children of this binding, so this binding's lifecycle owner is passed on
    // to them.
    setContainedBinding(ichibaItem);
    setContainedBinding(footerBinding);
    setRootTag(view);
    // Must run last, after ichibaItem is assigned, because it calls invalidateAll
    // on it.
    invalidateAll();
  }

  /**
   * Overwrites the flags with 2, which sits above the one field bit 1. It then invalidates both
   * children and queues one rebind rather than binding immediately.
   */
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    ichibaItem.invalidateAll();
    footerBinding.invalidateAll();
    requestRebind();
  }

  /**
   * Checks its own flags first and then each child, stopping at the first with pending work.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (ichibaItem.hasPendingBindings()) {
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
    // Only field 0 is handled: onFieldChange(0, obj, 0) turns flags of 2 into 3 and returns true.
    // A non-zero variableId or any other field returns false.
    switch (localFieldId) {
      case 0:
        return markBit1Dirty(variableId);
    }
    return false;
  }

  /**
   * Returns true for any variableId and stores nothing.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return true;
  }

  /**
   * Clearing the flags before the children run means a field change marked during their bindings
   * leaves the binding pending again.
   */
  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    executeBindingsOn(ichibaItem);
    executeBindingsOn(footerBinding);
  }

  private boolean markBit1Dirty(int variableId) {
    if (variableId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }
}
