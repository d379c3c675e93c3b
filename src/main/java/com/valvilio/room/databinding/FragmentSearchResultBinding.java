/*
 * Base for the search result fragment binding. It exposes the header row, the result list, the
 * shimmer container, the no-result text, the count text, the toolbar and two included bindings,
 * plus the SearchResultViewModel slot that setViewModel fills. The constructor stores each
 * argument as passed, and the parameter order differs from the field order, so a subclass must
 * match its casts to the parameter positions.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import unnamed.SearchResultViewModel;

public abstract class FragmentSearchResultBinding extends ViewDataBinding {
  public final HeaderSearchResultCountBinding headerResultCount;

  public final View horizontalDivider;

  public final ImageView iconView;

  public final LinearLayout headerLayout;

  public final TextView headerNameView;

  public final TextView noResultView;

  public final RecyclerView resultList;

  public final TextView resultCountView;

  public final ShimmerFrameLayout shimmerContainer;

  public final TablayoutSearchBinding tablayoutSearch;

  public final Toolbar toolbar;

  protected SearchResultViewModel mViewModel;

  protected FragmentSearchResultBinding(Object _bindingComponent, View _root,
      HeaderSearchResultCountBinding headerResultCount, View horizontalDivider, ImageView iconView,
      RecyclerView resultList, ShimmerFrameLayout shimmerContainer,
      TablayoutSearchBinding tablayoutSearch, Toolbar toolbar, LinearLayout headerLayout,
      TextView headerNameView, TextView noResultView, TextView resultCountView) {
    // Reserves three observable field slots, matching the three cases the subclass handles in
    // onFieldChange.
    super(_bindingComponent, _root, 3);
    this.headerResultCount = headerResultCount;
    // Registers each included binding as contained by this one, so the child's rebind requests are
    // routed through this binding.
    setContainedBinding(this.headerResultCount);
    this.horizontalDivider = horizontalDivider;
    this.iconView = iconView;
    this.resultList = resultList;
    this.shimmerContainer = shimmerContainer;
    this.tablayoutSearch = tablayoutSearch;
    setContainedBinding(this.tablayoutSearch);
    this.toolbar = toolbar;
    this.headerLayout = headerLayout;
    this.headerNameView = headerNameView;
    this.noResultView = noResultView;
    this.resultCountView = resultCountView;
  }

  public abstract void setViewModel(SearchResultViewModel viewModel);
}
