/*
 * Holds the coordinate-list screen's RecyclerView, a ShimmerFrameLayout placeholder and two
 * TextViews, one for a hashtag and one for an empty-result message. A subclass sets each field
 * once.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ActivityCoordinateListBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final RecyclerView coordinateList;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final TextView hashtagText;

  @NonNull
  public final TextView noResultText;

  /**
   * The arguments arrive already cast; the subclass takes them from slots 3, 5, 2 and 4.
   */
  protected ActivityCoordinateListBinding(Object _bindingComponent, View _root,
      RecyclerView coordinateList, ShimmerFrameLayout shimmerContainer, TextView hashtagText,
      TextView noResultText) {
    // Zero observed fields means the Impl's onFieldChange(int, Object, int) can only return false.
    super(_bindingComponent, _root, 0);
    this.coordinateList = coordinateList;
    this.shimmerContainer = shimmerContainer;
    this.hashtagText = hashtagText;
    this.noResultText = noResultText;
  }
}
