/*
 * Exposes the screen's TabLayout, Toolbar and ViewPager2 as public final fields, set once from
 * views a subclass has already cast.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * A toolbar above a TabLayout paired with a ViewPager2. No fields are observed.
 */
public abstract class ActivityCoordinateItemSelectBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The parameter order is tab layout, toolbar, view pager, and the subclass passes slots 1, 3 and
   * 2 in that order.
   */
  protected ActivityCoordinateItemSelectBinding(Object _bindingComponent, View _root,
      TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, 0);
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
