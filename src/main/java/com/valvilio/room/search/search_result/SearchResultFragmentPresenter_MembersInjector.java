/*
 * Static setters that place each dependency of the search result presenter, including this
 * package's filter helper and search repository, into its fields by plain assignment. Each writes
 * one field with no null check and no ordering between calls, so all must run before the presenter
 * touches those fields.
 */
package com.valvilio.room.search.search_result;

import android.content.Context;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import unnamed.RoomRatTracker;
import com.valvilio.room.services.sso.SessionService;
import com.valvilio.room.user.UserRepository;

public final class SearchResultFragmentPresenter_MembersInjector {
  public static void injectContext(SearchResultFragmentPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectPreferenceRepository(SearchResultFragmentPresenter instance,
      SharedPreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }

  /**
   * Any SearchFilterHelper passed here was made by its only constructor, which already ran the
   * helper's own context injection.
   */
  public static void injectFilterHelper(SearchResultFragmentPresenter instance,
      SearchFilterHelper filterHelper) {
    instance.filterHelper = filterHelper;
  }

  public static void injectSearchRepository(SearchResultFragmentPresenter instance,
      SearchRepository searchRepository) {
    instance.searchRepository = searchRepository;
  }

  public static void injectRatTracker(SearchResultFragmentPresenter instance,
      RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectSessionService(SearchResultFragmentPresenter instance,
      SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectUserRepository(SearchResultFragmentPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
