/*
 * Turns the two detail layouts' ids and root-view tags into their binding objects. layoutIdToBrId
 * maps a layout id to a case key, 1 or 2. getDataBinder then checks the view's tag against the
 * expected tag string before it builds ActivityDetailBinding or FragmentDetailBinding. getLayoutId
 * does the reverse lookup from tag to layout id. convertBrIdToString names the variable ids 0 to
 * 2. Lookups for any other layout give null or 0. collectDependencies adds one more mapper from
 * the base-adapters library.
 */
package com.hjq.logcat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityDetailBinding;
import unnamed.LayoutIds;
import unnamed.FragmentDetailBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIdToBrId = new SparseIntArray(2);

  static {
    layoutIdToBrId.put(LayoutIds.logcat_activity_detail, 1);
    layoutIdToBrId.put(LayoutIds.logcat_fragment_detail, 2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an unknown layout id skips to the null
    // return. For example, logcat_fragment_detail gives 2, which selects the FragmentDetailBinding
    // case.
    int brId = layoutIdToBrId.get(layoutId);
    if(brId > 0) {
      final Object tag = view.getTag();
      // The tag is what confirms which layout the view was inflated from, so a missing tag is an
      // error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(brId) {
        case 1: {
          if ("layout/logcat_activity_detail_0".equals(tag)) {
            return new ActivityDetailBinding(component, view);
          }
          // A known layout with an unexpected tag throws instead of returning null, so a
          // mismatched view fails at once.
          throw new IllegalArgumentException("The tag for logcat_activity_detail is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/logcat_fragment_detail_0".equals(tag)) {
            return new FragmentDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for logcat_fragment_detail is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int brId = layoutIdToBrId.get(layoutId);
    if(brId <= 0) {
      return null;
    }
    // Only the first view's tag is checked. For both mapped layouts, the result after this check
    // is null.
    final Object tag = views[0].getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry gives null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means "no layout" for a null or unknown tag, which matches the 0 default that
    // getDataBinder treats as unmapped.
    if (tag == null) {
      return 0;
    } else {
      final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      return tmpVal == null ? 0 : tmpVal;
    }
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys;
    static {
      sKeys = new SparseArray<String>(3);
      sKeys.put(0, "_all");
      sKeys.put(1, "logcatInfo");
      sKeys.put(2, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys;
    static {
       sKeys = new HashMap<String, Integer>(2);
      // These keys must equal the tag strings compared in getDataBinder, or getLayoutId and
      // getDataBinder would disagree about the same view.
      sKeys.put("layout/logcat_activity_detail_0", LayoutIds.logcat_activity_detail);
      sKeys.put("layout/logcat_fragment_detail_0", LayoutIds.logcat_fragment_detail);

    }
  }

}
