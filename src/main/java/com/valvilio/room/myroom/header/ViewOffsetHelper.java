/*
 * Caches one helper per view in the view's tag and shifts the view vertically. It first recovers
 * the unshifted position by removing the stored offset, then applies the new one.
 */
package com.valvilio.room.myroom.header;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.valvilio.room.R;

/**
 * Utility class for offsetting a view relative to its laid-out position.
 * One instance is kept per view; obtain it with {@link #forView(View)}.
 */
public class ViewOffsetHelper {

  private final View view;

  /**
   * Position with this helper's offsets removed, recomputed on every offset change.
   */
  private int layoutTop;
  private int layoutLeft;
  private int topAndBottomOffset;
  private int leftAndRightOffset;

  private ViewOffsetHelper(View view) {
    this.view = view;
  }

  public static ViewOffsetHelper forView(View view) {
    // The cast assumes only a ViewOffsetHelper is ever stored under this tag key.
    ViewOffsetHelper helper = (ViewOffsetHelper) view.getTag(R.id.view_offset_helper);
    if (helper == null) {
      helper = new ViewOffsetHelper(view);
      view.setTag(R.id.view_offset_helper, helper);
    }
    return helper;
  }

  public final void setTopAndBottomOffset(int offset) {
    // Setting the current value again returns without moving the view.
    if (topAndBottomOffset != offset) {
      // Example: top 100 with offset 0, then setting 10 gives layoutTop 100 and moves the view by
      // +10 to 110. Setting 4 next gives layoutTop 110-10=100 and moves by 4-10=-6 to 104. The
      // offsets never stack.
      layoutTop = view.getTop() - topAndBottomOffset;
      layoutLeft = view.getLeft() - leftAndRightOffset;
      topAndBottomOffset = offset;
      ViewCompat.offsetTopAndBottom(view, offset - (view.getTop() - layoutTop));
      ViewCompat.offsetLeftAndRight(view, leftAndRightOffset - (view.getLeft() - layoutLeft));
    }
  }
}
