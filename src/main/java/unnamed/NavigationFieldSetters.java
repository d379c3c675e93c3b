/*
 * Provides one static setter per dependency of a navigation presenter, each writing the given
 * object straight into the matching presenter field. Nothing sets an order or checks the
 * arguments, so whoever builds the presenter must call every setter it needs before the presenter
 * uses that field. A null argument is stored as is, and a repeated call replaces the earlier
 * value.
 */
package unnamed;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.valvilio.room.common.navigation.NavigationHelper;
import com.valvilio.room.common.navigation.NavigationPresenter;

public final class NavigationFieldSetters {
    /**
     * Compiles only because the presenter's fields are reachable from this package; making them
     * private would break every setter here.
     */
    public static void setAuthManager(NavigationPresenter instance, AuthManager object) {
        instance.authManager = object;
    }

    public static void setBrazeService(NavigationPresenter instance, BrazeService object) {
        instance.brazeService = object;
    }

    public static void setCoordinateApi(NavigationPresenter instance, CoordinateApi object) {
        instance.coordinateApi = object;
    }

    public static void setEventBus(NavigationPresenter instance, EventBus object) {
        instance.eventBus = object;
    }

    public static void setItemApi(NavigationPresenter instance, ItemApi object) {
        instance.itemApi = object;
    }

    public static void setNavigationHelper(NavigationPresenter instance, NavigationHelper object) {
        instance.navigationHelper = object;
    }

    public static void setNotificationsRepository(NavigationPresenter instance,
                                                  NotificationRepository object) {
        instance.notificationsRepository = object;
    }

    /**
     * Raw SharedPreferences, stored alongside the SharedPreferenceRepository that is set
     * separately below.
     */
    public static void setPreferences(NavigationPresenter instance, SharedPreferences object) {
        instance.preferences = object;
    }

    public static void setProvidedInstance(NavigationPresenter instance,
                                           ProvidedInstance object) {
        instance.providedInstance = object;
    }

    public static void setRemoteConfigRepository(NavigationPresenter instance,
                                                 ConfigRepository object) {
        instance.remoteConfigRepository = object;
    }

    /**
     * Resources are passed in rather than taken from a Context, so the presenter can be given any
     * Resources object.
     */
    public static void setResources(NavigationPresenter instance, Resources object) {
        instance.resources = object;
    }

    public static void setRoomRatTracker(NavigationPresenter instance, RoomRatTracker object) {
        instance.roomRatTracker = object;
    }

    public static void setRewardManager(NavigationPresenter instance, RewardManager object) {
        instance.rewardManager = object;
    }

    /**
     * Takes the call object that produces an AuthResult, not a finished AuthResult.
     */
    public static void setSession(NavigationPresenter instance, ApiCall2<AuthResult> object) {
        instance.session = object;
    }

    public static void setSharedPreferenceRepository(NavigationPresenter instance,
                                                     SharedPreferenceRepository object) {
        instance.sharedPreferenceRepository = object;
    }

    public static void setStaticJsonApi(NavigationPresenter instance, StaticJsonApi object) {
        instance.staticJsonApi = object;
    }

    public static void setUserRepository(NavigationPresenter instance, UserRepository object) {
        instance.userRepository = object;
    }
}
