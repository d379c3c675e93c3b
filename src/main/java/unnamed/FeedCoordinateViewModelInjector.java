/*
 * Static helpers that each write one dependency straight into a field of a FeedCoordinateViewModel
 * instance. The method names do not match the fields they set; for example, injectRouter sets
 * pitariManager, so go by the assignment. None of them checks for null or for an existing value,
 * so a later call overwrites an earlier one. The target class is in another package, so these
 * fields must be public.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

public final class FeedCoordinateViewModelInjector {

    public static void injectObserver(
            com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel instance,
            Observable<AppUser> appUserObservable) {
        instance.appUserObservable = appUserObservable;
    }

    public static void injectRepository(
            com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel instance,
            SessionManager authManager) {
        instance.authManager = authManager;
    }

    public static void injectNavigator(
            com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel instance,
            PagedApiSource coordinateFeedRepository) {
        instance.coordinateFeedRepository = coordinateFeedRepository;
    }

    public static void injectResolver(
            com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel instance,
            EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectRouter(
            com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel instance,
            ScreenNavigator pitariManager) {
        instance.pitariManager = pitariManager;
    }

    public static void injectLoader(
            com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel instance,
            RoomRatTracker roomRatTracker) {
        instance.roomRatTracker = roomRatTracker;
    }

    public static void injectMapper(
            com.valvilio.room.home.following_feed.coordinate_feed.FeedCoordinateViewModel instance,
            RewardManager roomRewardManager) {
        instance.roomRewardManager = roomRewardManager;
    }
}
