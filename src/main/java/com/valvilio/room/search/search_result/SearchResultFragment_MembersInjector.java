package com.valvilio.room.search.search_result;

import com.valvilio.room.common.mvp.core.AndroidResource;

/**
 * Assigns the fragment's AndroidResource field directly, without a null check.
 */
public final class SearchResultFragment_MembersInjector {
  public static void injectAndroidResource(SearchResultFragment instance,
      AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }
}
