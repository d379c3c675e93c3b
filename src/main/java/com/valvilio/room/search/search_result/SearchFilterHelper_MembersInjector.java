/*
 * Writes the given context straight into the filter helper's field, with no null check.
 */
package com.valvilio.room.search.search_result;

import android.content.Context;

public final class SearchFilterHelper_MembersInjector {
  public static void injectContext(SearchFilterHelper instance, Context context) {
    instance.context = context;
  }
}
