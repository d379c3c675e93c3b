/*
 * Holds a static helper that returns a fresh SearchFilterHelper each time it is called.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.search.search_result.SearchFilterHelper;

public class SearchModule {

  static SearchFilterHelper createSearchFilterHelper() {
    return new SearchFilterHelper();
  }

}
