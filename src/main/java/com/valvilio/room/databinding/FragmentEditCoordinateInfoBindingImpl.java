/*
 * Binds the coordinate-info edit screen. mapBindings fills a 44-slot view array from the view-id
 * table, the layout's binding tags and two includes, and the private constructor passes each slot
 * to the parent class in its field order. Only the header and footer includes have child bindings,
 * so invalidateAll, hasPendingBindings and executeBindings forward to those two. dirtyFlags is the
 * only mutable state: it is accessed under this object's lock and uses two field bits plus 4 for a
 * full invalidation.
 */
package com.valvilio.room.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;
import com.valvilio.room.common.view.FlowLayout;

public class FragmentEditCoordinateInfoBindingImpl
    extends FragmentEditCoordinateInfoBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray viewIdMap;

  static {
    // The slot count of 44 must equal the count passed to mapBindings; the highest index used is
    // 43.
    includedLayouts = new ViewDataBinding.IncludedLayouts(44);
    // The root view at slot 0 holds the footer include in slot 3, and the view at slot 1 holds the
    // header include in slot 2. Those two slots therefore come out as child bindings rather than
    // views.
    includedLayouts.setIncludes(0, new String[] {"footer_edit_coordinate"}, new int[] {3},
        new int[] {R.layout.footer_edit_coordinate});
    includedLayouts.setIncludes(1, new String[] {"header_edit_coordinate"}, new int[] {2},
        new int[] {R.layout.header_edit_coordinate});
    // Slots 4 to 43 come from view ids, while slots 0 to 3 are left to the layout tags and the
    // includes.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.scroll_view, 4);
    viewIdMap.put(R.id.container, 5);
    viewIdMap.put(R.id.iv_top_image, 6);
    viewIdMap.put(R.id.tv_content, 7);
    viewIdMap.put(R.id.tv_content_count, 8);
    viewIdMap.put(R.id.et_content, 9);
    viewIdMap.put(R.id.tv_hash_tags, 10);
    viewIdMap.put(R.id.flow_hash_tags, 11);
    viewIdMap.put(R.id.tv_category, 12);
    viewIdMap.put(R.id.icon_fashion_checked, 13);
    viewIdMap.put(R.id.tv_gender, 14);
    viewIdMap.put(R.id.btn_select_gender, 15);
    viewIdMap.put(R.id.tv_gender_name, 16);
    viewIdMap.put(R.id.divider1, 17);
    viewIdMap.put(R.id.rv_gender_list, 18);
    viewIdMap.put(R.id.icon_others_checked, 19);
    viewIdMap.put(R.id.tv_others_category, 20);
    viewIdMap.put(R.id.divider11, 21);
    viewIdMap.put(R.id.tv_model, 22);
    viewIdMap.put(R.id.tv_model_height, 23);
    viewIdMap.put(R.id.btn_help_height, 24);
    viewIdMap.put(R.id.btn_edit_height, 25);
    viewIdMap.put(R.id.tv_height, 26);
    viewIdMap.put(R.id.divider2, 27);
    viewIdMap.put(R.id.group_model_height, 28);
    viewIdMap.put(R.id.ll_height_editor, 29);
    viewIdMap.put(R.id.et_height, 30);
    viewIdMap.put(R.id.tv_height_text_count, 31);
    viewIdMap.put(R.id.height_views_barrier, 32);
    viewIdMap.put(R.id.tv_model_age, 33);
    viewIdMap.put(R.id.btn_help_age, 34);
    viewIdMap.put(R.id.btn_edit_age, 35);
    viewIdMap.put(R.id.tv_age, 36);
    viewIdMap.put(R.id.divider3, 37);
    viewIdMap.put(R.id.group_model_age, 38);
    viewIdMap.put(R.id.ll_age_editor, 39);
    viewIdMap.put(R.id.et_age, 40);
    viewIdMap.put(R.id.tv_age_text_count, 41);
    viewIdMap.put(R.id.pg_progressbar, 42);
    viewIdMap.put(R.id.rg_category, 43);
  }

  private final LinearLayout rootLayout;
  /**
   * With -1 every bit is set, so the binding reads as pending until invalidateAll narrows it to 4.
   */
  private long dirtyFlags = -1;

  public FragmentEditCoordinateInfoBindingImpl(
      DataBindingComponent dataBindingComponent, View view) {
    this(dataBindingComponent, view,
        mapBindings(dataBindingComponent, view, 44, includedLayouts, viewIdMap));
  }

  private FragmentEditCoordinateInfoBindingImpl(
      DataBindingComponent dataBindingComponent, View view, Object[] objects) {
    // The casts follow the parent's constructor order, not slot order: the first argument is slot
    // 35 and the last is the RadioGroup at slot 43.
    super(dataBindingComponent, view, (ImageView) objects[35], (ImageView) objects[25],
        (ImageView) objects[34], (ImageView) objects[24], (ImageView) objects[15],
        (ConstraintLayout) objects[5], (View) objects[17], (View) objects[21], (View) objects[27],
        (View) objects[37], (EditText) objects[40], (EditText) objects[9], (EditText) objects[30],
        (FlowLayout) objects[11], (Group) objects[38], (Group) objects[28],
        (LinearLayout) objects[1], (HeaderEditCoordinateBinding) objects[2],
        (Barrier) objects[32], (ImageView) objects[13], (ImageView) objects[19],
        (ImageView) objects[6], (LinearLayout) objects[39],
        (FooterEditCoordinateBinding) objects[3], (LinearLayout) objects[29],
        (ProgressBar) objects[42], (RecyclerView) objects[18], (NestedScrollView) objects[4],
        (TextView) objects[36], (TextView) objects[41], (TextView) objects[12],
        (TextView) objects[7], (TextView) objects[8], (TextView) objects[14],
        (TextView) objects[16], (TextView) objects[10], (TextView) objects[26],
        (TextView) objects[31], (TextView) objects[22], (TextView) objects[33],
        (TextView) objects[23], (TextView) objects[20], (RadioGroup) objects[43]);
    // Clears the binding tags that mapBindings has already read, on the content layout and on the
    // root.
    contentLayout.setTag(null);
    rootLayout = (LinearLayout) objects[0];
    rootLayout.setTag(null);
    setRootTag(view);
    // This must run after the super call has set headerBinding and footerBinding, which it
    // invalidates.
    invalidateAll();
  }

  /**
   * Sets the flags to exactly 4, dropping any field bits already marked. It then invalidates both
   * children and queues one rebind.
   */
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    headerBinding.invalidateAll();
    footerBinding.invalidateAll();
    requestRebind();
  }

  /**
   * Returns true on its own non-zero flags or on the first child with pending work, and false only
   * when all three are clean.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (headerBinding.hasPendingBindings()) {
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
    // Field 0 sets bit 1 and field 1 sets bit 2. For example, onFieldChange(1, obj, 0) turns flags
    // of 4 into 6 and returns true, while field 2 or higher returns false.
    switch (localFieldId) {
      case 0:
        return markBit1Dirty(variableId);
      case 1:
        return markBit2Dirty(variableId);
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
   * Resets the flags before the children bind, without reading which bits were set, so a mark made
   * afterwards makes the binding pending again.
   */
  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    executeBindingsOn(headerBinding);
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

  private boolean markBit2Dirty(int variableId) {
    if (variableId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }
}
