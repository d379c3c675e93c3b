/*
 * Supplies SearchFilterHelper to Dagger with no dependencies: each get() calls the static
 * SearchModule.createSearchFilterHelper, which builds a new instance, and rejects a null result.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.search.search_result.SearchFilterHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvideSearchFilterHelperFactory implements Factory<SearchFilterHelper> {
  private final SearchModule module;

  private SearchModule_ProvideSearchFilterHelperFactory(SearchModule module) {
    this.module = module;
  }

  @Override
  public final SearchFilterHelper get() {
    // Because the helper is created with new on each call, this factory never hands out the same
    // instance twice.
    return Preconditions.checkNotNullFromProvides(SearchModule.createSearchFilterHelper());
  }

  public static SearchModule_ProvideSearchFilterHelperFactory create(SearchModule module) {
    return new SearchModule_ProvideSearchFilterHelperFactory(module);
  }
}
