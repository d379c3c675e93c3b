/*
 * Base for the search fragment binding: it holds the toolbar, the view pager, the included tab
 * layout binding and the SearchViewModel that subclasses store through setViewModel. The super
 * call reserves two observable field slots, and setContainedBinding makes the tab include report
 * to this binding.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.valvilio.room.search.SearchViewModel;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  public final TablayoutSearchBinding tablayoutSearch;

  public final Toolbar toolbar;

  public final ViewPager viewPager;

  protected SearchViewModel mViewModel;

  protected FragmentSearchBinding(Object _bindingComponent, View _root,
      TablayoutSearchBinding tablayoutSearch, Toolbar toolbar, ViewPager viewPager) {
    super(_bindingComponent, _root, 2);
    this.tablayoutSearch = tablayoutSearch;
    setContainedBinding(this.tablayoutSearch);
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(SearchViewModel viewModel);
}
