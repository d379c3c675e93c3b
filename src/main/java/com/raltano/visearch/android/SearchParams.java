/*
 * Turns a BaseSearchParams into a map from request parameter names to value lists, and subclasses
 * add their own entries to the map buildParams returns. Each instance starts with its own default
 * BaseSearchParams, which setBaseParams can replace.
 */
package com.raltano.visearch.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search Parameters class
 */
public abstract class SearchParams {

  protected BaseSearchParams baseParams;

  protected SearchParams() {
    baseParams = new BaseSearchParams();
  }

  /**
   * Construct search parameters class with object's attributes and user settings
   *
   * @return search parameters
   */
  protected Map<String, List<String>> buildParams() {
    BaseSearchParams baseParams = this.baseParams;
    // A new map is made on each call, so a subclass can add entries to the result without changing
    // any earlier result.
    Map<String, List<String>> searchParams = new HashMap<String, List<String>>();

    if (baseParams.limit != null && baseParams.limit > 0) {
      BaseSearchParams.putSingleValue(searchParams, "limit", baseParams.limit.toString());
    }
    if (baseParams.page != null && baseParams.page > 0) {
      BaseSearchParams.putSingleValue(searchParams, "page", baseParams.page.toString());
    }
    if (baseParams.score != null) {
      BaseSearchParams.putSingleValue(searchParams, "score", String.valueOf(baseParams.score));
    }
    if (baseParams.scoreMin != null) {
      BaseSearchParams.putSingleValue(searchParams, "score_min",
        String.valueOf(baseParams.scoreMin));
    }
    if (baseParams.scoreMax != null) {
      BaseSearchParams.putSingleValue(searchParams, "score_max",
        String.valueOf(baseParams.scoreMax));
    }
    if (baseParams.qinfo != null) {
      BaseSearchParams.putSingleValue(searchParams, "qinfo", String.valueOf(baseParams.qinfo));
    }
    if (baseParams.getAllFl != null) {
      BaseSearchParams.putSingleValue(searchParams, "get_all_fl",
        String.valueOf(baseParams.getAllFl));
    }
    // Custom params go in after the fixed ones, and putSingleValue replaces by key, so a custom
    // key such as "limit" overrides the value set above.
    if (baseParams.customParams != null && baseParams.customParams.size() > 0) {
      for (String key : baseParams.customParams.keySet()) {
        BaseSearchParams.putSingleValue(searchParams, key, baseParams.customParams.get(key));
      }
    }

    if (baseParams.filterMap != null && baseParams.filterMap.size() > 0) {
      List<String> filterList = new ArrayList<String>();
      for (Map.Entry<String, String> entry : baseParams.filterMap.entrySet()) {
        // Each filter becomes one "key:value" string, e.g. {brand=x} gives "brand:x", and all of
        // them share the single key fq.
        filterList.add(entry.getKey() + ":" + entry.getValue());
      }
      searchParams.put("fq", filterList);
    }

    if (baseParams.fieldList != null && baseParams.fieldList.size() > 0) {
      // The list itself is stored, not a copy, so later changes to fieldList also show up in this
      // map.
      searchParams.put("fl", baseParams.fieldList);
    }
    return searchParams;
  }

  /**
   * Set base params class for search
   *
   * @param baseParams Base search params
   */
  public final void setBaseParams(BaseSearchParams baseParams) {
    this.baseParams = baseParams;
  }

  /**
   * Get base params class
   *
   * @return Base Search Params
   */
  public final BaseSearchParams getBaseParams() {
    return this.baseParams;
  }
}
