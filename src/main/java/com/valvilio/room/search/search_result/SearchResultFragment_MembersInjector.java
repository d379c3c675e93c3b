package com.valvilio.room.search.search_result;

import unnamed.ResourceProvider;

/**
 * Assigns the fragment's injected field directly, without a null check.
 */
public final class SearchResultFragment_MembersInjector {
  public static void injectAdBannerHolder(SearchResultFragment instance,
      ResourceProvider adBannerHolder) {
    instance.adBannerHolder = adBannerHolder;
  }
}
