/*
 * Static setters that write each dependency straight into a public field of EditProfileFragment.
 * Each method touches exactly one field and checks nothing for null, so callers choose which
 * fields to fill and in what order. A later call for the same field overwrites the earlier value.
 */
package unnamed;

import android.content.res.Resources;

import com.valvilio.room.common.profile.EditProfileFragment;

import kotlinx.coroutines.CoroutineScope;

/** Assigns the injected dependencies of {@link EditProfileFragment}. */
public final class EditProfileFragmentInjector {
  public static void injectAnalyticsTracker(EditProfileFragment fragment, AnalyticsTracker analyticsTracker) {
    fragment.analyticsTracker = analyticsTracker;
  }

  public static void injectImageLoader(EditProfileFragment fragment, ImageLoader imageLoader) {
    fragment.imageLoader = imageLoader;
  }

  public static void injectProfileRepository(EditProfileFragment fragment, ProfileRepository profileRepository) {
    fragment.profileRepository = profileRepository;
  }

  public static void injectResources(EditProfileFragment fragment, Resources resources) {
    fragment.resources = resources;
  }

  public static void injectCoroutineScope(EditProfileFragment fragment, CoroutineScope coroutineScope) {
    fragment.coroutineScope = coroutineScope;
  }

  public static void injectUserSession(EditProfileFragment fragment, UserSession userSession) {
    fragment.userSession = userSession;
  }
}
