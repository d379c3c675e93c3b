/*
 * Maps layout resource ids and layout tags to the generated binding classes for nineteen layouts,
 * and turns binding variable ids into names. The static layoutIds table turns a layout resource id
 * into a local index from 1 to 19. getDataBinder switches on that index to check the root view's
 * tag and build the matching binding. LayoutIdMap gives the reverse lookup from tag to resource id
 * for getLayoutId, and BrNameMap serves convertBrIdToString. collectDependencies hands back two
 * further mappers, one from the base adapters library and one from the logcat package.
 */
package com.valvilio.ecma.gumshoe;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CookieActivityBindingImpl;
import unnamed.CookieAdapterBindingImpl;
import unnamed.CookieDetailFragmentBindingImpl;
import unnamed.CookieFragmentBindingImpl;
import unnamed.GumshoeActivityBindingImpl;
import unnamed.LayoutIds;
import unnamed.LicenseActivityBindingImpl;
import unnamed.LicenseFragmentBindingImpl;
import unnamed.RatEventAdapterBindingImpl;
import unnamed.RatEventDetailFragmentBindingImpl;
import unnamed.RatEventFragmentBindingImpl;
import unnamed.RatPayloadActivityBindingImpl;
import unnamed.RatPayloadAdapterBindingImpl;
import unnamed.RatPayloadFragmentBindingImpl;
import unnamed.SharedPrefsActivityBindingImpl;
import unnamed.SharedPrefsAdapterBindingImpl;
import unnamed.SharedPrefsDetailFragmentBindingImpl;
import unnamed.SharedPrefsFileAdapterBindingImpl;
import unnamed.SharedPrefsFileFragmentBindingImpl;
import unnamed.SharedPrefsFragmentBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are local indexes 1 to 19. Index 0 is never stored,
   * because SparseIntArray.get returns 0 for a missing key, which getDataBinder reads as an
   * unknown layout. The initial capacity of 19 holds every entry without growing.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(19);

  static {
    // Each local index here must match the case of the same number in getDataBinder; adding a
    // layout means a new put here, a new case there, and a new tag entry in LayoutIdMap.
    layoutIds.put(LayoutIds.cookie_activity, 1);

    layoutIds.put(LayoutIds.cookie_adapter, 2);

    layoutIds.put(LayoutIds.cookie_detail_fragment, 3);

    layoutIds.put(LayoutIds.cookie_fragment, 4);

    layoutIds.put(LayoutIds.gumshoe_activity, 5);

    layoutIds.put(LayoutIds.license_activity, 6);

    layoutIds.put(LayoutIds.license_fragment, 7);

    layoutIds.put(LayoutIds.rat_event_adapter, 8);

    layoutIds.put(LayoutIds.rat_event_detail_fragment, 9);

    layoutIds.put(LayoutIds.rat_event_fragment, 10);

    layoutIds.put(LayoutIds.rat_payload_activity, 11);

    layoutIds.put(LayoutIds.rat_payload_adapter, 12);

    layoutIds.put(LayoutIds.rat_payload_fragment, 13);

    layoutIds.put(LayoutIds.shared_prefs_activity, 14);

    layoutIds.put(LayoutIds.shared_prefs_adapter, 15);

    layoutIds.put(LayoutIds.shared_prefs_detail_fragment, 16);

    layoutIds.put(LayoutIds.shared_prefs_file_adapter, 17);

    layoutIds.put(LayoutIds.shared_prefs_file_fragment, 18);

    layoutIds.put(LayoutIds.shared_prefs_fragment, 19);
  }

  @SuppressWarnings("unchecked")
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id maps to 0 and falls through to return null, so this mapper never throws
    // for layouts it does not list.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag is checked, not the view's class; the tag names which layout file the view
      // was inflated from.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding, so this throws
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the layout name written as layout/<name>_0. For
      // example, a layoutId of LayoutIds.license_fragment gives local index 7: a view tagged
      // layout/license_fragment_0 yields a new LicenseFragmentBindingImpl, while a view tagged
      // layout/cookie_fragment_0 throws IllegalArgumentException naming license_fragment and the
      // received tag.
      switch(localizedLayoutId) {
        case 1: {
          if("layout/cookie_activity_0".equals(tag)) {
            return new CookieActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cookie_activity is invalid. Received: " + tag);
        }
        case 2: {
          if("layout/cookie_adapter_0".equals(tag)) {
            return new CookieAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cookie_adapter is invalid. Received: " + tag);
        }
        case 3: {
          if("layout/cookie_detail_fragment_0".equals(tag)) {
            return new CookieDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cookie_detail_fragment is invalid. Received: " + tag);
        }
        case 4: {
          if("layout/cookie_fragment_0".equals(tag)) {
            return new CookieFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cookie_fragment is invalid. Received: " + tag);
        }
        case 5: {
          if("layout/gumshoe_activity_0".equals(tag)) {
            return new GumshoeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gumshoe_activity is invalid. Received: " + tag);
        }
        case 6: {
          if("layout/license_activity_0".equals(tag)) {
            return new LicenseActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for license_activity is invalid. Received: " + tag);
        }
        case 7: {
          if("layout/license_fragment_0".equals(tag)) {
            return new LicenseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for license_fragment is invalid. Received: " + tag);
        }
        case 8: {
          if("layout/rat_event_adapter_0".equals(tag)) {
            return new RatEventAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rat_event_adapter is invalid. Received: " + tag);
        }
        case 9: {
          if("layout/rat_event_detail_fragment_0".equals(tag)) {
            return new RatEventDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rat_event_detail_fragment is invalid. Received: " + tag);
        }
        case 10: {
          if("layout/rat_event_fragment_0".equals(tag)) {
            return new RatEventFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rat_event_fragment is invalid. Received: " + tag);
        }
        case 11: {
          if("layout/rat_payload_activity_0".equals(tag)) {
            return new RatPayloadActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rat_payload_activity is invalid. Received: " + tag);
        }
        case 12: {
          if("layout/rat_payload_adapter_0".equals(tag)) {
            return new RatPayloadAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rat_payload_adapter is invalid. Received: " + tag);
        }
        case 13: {
          if("layout/rat_payload_fragment_0".equals(tag)) {
            return new RatPayloadFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rat_payload_fragment is invalid. Received: " + tag);
        }
        case 14: {
          if("layout/shared_prefs_activity_0".equals(tag)) {
            return new SharedPrefsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shared_prefs_activity is invalid. Received: " + tag);
        }
        case 15: {
          if("layout/shared_prefs_adapter_0".equals(tag)) {
            return new SharedPrefsAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shared_prefs_adapter is invalid. Received: " + tag);
        }
        case 16: {
          if("layout/shared_prefs_detail_fragment_0".equals(tag)) {
            return new SharedPrefsDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shared_prefs_detail_fragment is invalid. Received: " + tag);
        }
        case 17: {
          if("layout/shared_prefs_file_adapter_0".equals(tag)) {
            return new SharedPrefsFileAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shared_prefs_file_adapter is invalid. Received: " + tag);
        }
        case 18: {
          if("layout/shared_prefs_file_fragment_0".equals(tag)) {
            return new SharedPrefsFileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shared_prefs_file_fragment is invalid. Received: " + tag);
        }
        case 19: {
          if("layout/shared_prefs_fragment_0".equals(tag)) {
            return new SharedPrefsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shared_prefs_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in layoutIds; a local index outside 1 to 19 cannot reach
    // the switch, since only those values are stored.
    return null;
  }

  /**
   * Variant for bindings that span several root views; the tag is read from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so for a known layout the method returns null once the tag check
      // passes; an untagged first view still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Builds a new list holding two new mapper instances on every call; the capacity of 2 matches
   * the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hjq.logcat.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for any tag missing from layoutIdsByTag.
    if (tag == null) {
      return 0;
    }
    // The map returns null for an unknown tag, and auto-unboxing that null would throw a
    // NullPointerException, hence the check.
    Integer tmpVal = LayoutIdMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 7 yields null
    // rather than a name.
    String tmpVal = BrNameMap.brNames.get(localId);
    return tmpVal;
  }

  public static class BrNameMap {
    /**
     * Index 0 holds the "_all" entry and ids 1 to 7 hold the variable names in alphabetical order;
     * a capacity of 8 holds all eight without growth.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(8);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "cookie");
      brNames.put(2, "file");
      brNames.put(3, "logcatInfo");
      brNames.put(4, "ratEvent");
      brNames.put(5, "ratPayload");
      brNames.put(6, "sharedPrefs");
      brNames.put(7, "viewModel");
    }
  }

  public static class LayoutIdMap {
    /**
     * Inverse of the tag checks in getDataBinder: each tag string here must equal the one its case
     * compares against, or getLayoutId and getDataBinder disagree about a layout. With the default
     * load factor, a capacity of 19 rounds up to a 32-slot table, so the 19 entries fit without
     * rehashing.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(19);

    static {
      layoutIdsByTag.put("layout/cookie_activity_0", LayoutIds.cookie_activity);
      layoutIdsByTag.put("layout/cookie_adapter_0", LayoutIds.cookie_adapter);
      layoutIdsByTag.put("layout/cookie_detail_fragment_0", LayoutIds.cookie_detail_fragment);
      layoutIdsByTag.put("layout/cookie_fragment_0", LayoutIds.cookie_fragment);
      layoutIdsByTag.put("layout/gumshoe_activity_0", LayoutIds.gumshoe_activity);
      layoutIdsByTag.put("layout/license_activity_0", LayoutIds.license_activity);
      layoutIdsByTag.put("layout/license_fragment_0", LayoutIds.license_fragment);
      layoutIdsByTag.put("layout/rat_event_adapter_0", LayoutIds.rat_event_adapter);
      layoutIdsByTag.put("layout/rat_event_detail_fragment_0", LayoutIds.rat_event_detail_fragment);
      layoutIdsByTag.put("layout/rat_event_fragment_0", LayoutIds.rat_event_fragment);
      layoutIdsByTag.put("layout/rat_payload_activity_0", LayoutIds.rat_payload_activity);
      layoutIdsByTag.put("layout/rat_payload_adapter_0", LayoutIds.rat_payload_adapter);
      layoutIdsByTag.put("layout/rat_payload_fragment_0", LayoutIds.rat_payload_fragment);
      layoutIdsByTag.put("layout/shared_prefs_activity_0", LayoutIds.shared_prefs_activity);
      layoutIdsByTag.put("layout/shared_prefs_adapter_0", LayoutIds.shared_prefs_adapter);
      layoutIdsByTag.put("layout/shared_prefs_detail_fragment_0", LayoutIds.shared_prefs_detail_fragment);
      layoutIdsByTag.put("layout/shared_prefs_file_adapter_0", LayoutIds.shared_prefs_file_adapter);
      layoutIdsByTag.put("layout/shared_prefs_file_fragment_0", LayoutIds.shared_prefs_file_fragment);
      layoutIdsByTag.put("layout/shared_prefs_fragment_0", LayoutIds.shared_prefs_fragment);
    }
  }
}
