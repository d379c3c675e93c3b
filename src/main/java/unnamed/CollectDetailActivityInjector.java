/*
 * Static setters that each place one dependency into a field of CollectDetailActivity. The target
 * field is given by each body, not by the method name; e.g. injectViewModel sets appUserObservable
 * and injectNavigator sets imageLoader.
 */
package unnamed;

import android.content.SharedPreferences;

import com.valvilio.room.collect.detail.CollectDetailActivity;

public final class CollectDetailActivityInjector {
    public static void injectViewModel(CollectDetailActivity activity, ValueSource<AppUser> appUserSingle) {
        activity.appUserObservable = appUserSingle;
    }

    public static void injectRepository(CollectDetailActivity activity, SessionManager sessionManager) {
        activity.authManager = sessionManager;
    }

    public static void injectNavigator(CollectDetailActivity activity, ImageLoader3 imageLoader) {
        activity.imageLoader = imageLoader;
    }

    public static void injectConfig(CollectDetailActivity activity, RoomRatTracker roomRatTracker) {
        activity.roomRatTracker = roomRatTracker;
    }

    public static void injectPreferences(CollectDetailActivity activity, SharedPreferences sharedPreferences) {
        activity.sharedPreferences = sharedPreferences;
    }
}
