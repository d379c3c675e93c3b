/*
 * Holds the two views callers use on the coordinate-detail screen, an
 * ElasticDragDismissFrameLayout and a Toolbar, which a subclass passes in already cast.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.valvilio.room.common.mvp.core.ElasticDragDismissFrameLayout;

public abstract class ActivityCoordinateDetailBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ElasticDragDismissFrameLayout elasticDragLayout;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityCoordinateDetailBinding(Object _bindingComponent, View _root,
      ElasticDragDismissFrameLayout elasticDragLayout, Toolbar toolbar) {
    // No fields are observed, so the base class tracks none.
    super(_bindingComponent, _root, 0);
    this.elasticDragLayout = elasticDragLayout;
    this.toolbar = toolbar;
  }
}
