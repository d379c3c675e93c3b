package com.valvilio.room.myfeed;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper;
import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.LikeApi;
import com.valvilio.room.services.data.cache.AsyncCache;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SessionService;
import com.valvilio.room.user.UserRepository;
import com.valvilio.room.utils.conf.ConfigRepository;

import org.greenrobot.eventbus.EventBus;

/**
 * Each method writes exactly one presenter field and does no checks. The calls touch different
 * fields, so their order does not matter.
 */
public final class MainFeedPresenter_MembersInjector {

    public static void injectContext(MainFeedPresenter instance, Context context) {
        instance.context = context;
    }

    /**
     * The raw SharedPreferences and the SharedPreferenceRepository are separate fields, and both
     * must be injected.
     */
    public static void injectSharedPreferences(MainFeedPresenter instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectFirebasePerformanceWrapper(MainFeedPresenter instance,
                                                        FirebasePerformanceWrapper firebasePerformanceWrapper) {
        instance.firebasePerformanceWrapper = firebasePerformanceWrapper;
    }

    public static void injectAndroidResource(MainFeedPresenter instance, AndroidResource androidResource) {
        instance.androidResource = androidResource;
    }

    public static void injectSharedPreferenceRepository(MainFeedPresenter instance,
                                                        SharedPreferenceRepository sharedPreferenceRepository) {
        instance.sharedPreferenceRepository = sharedPreferenceRepository;
    }

    public static void injectMainFeedRepository(MainFeedPresenter instance,
                                                MainFeedRepository mainFeedRepository) {
        instance.mainFeedRepository = mainFeedRepository;
    }

    public static void injectRoomRatTracker(MainFeedPresenter instance, RoomRatTracker roomRatTracker) {
        instance.roomRatTracker = roomRatTracker;
    }

    public static void injectCollectApi(MainFeedPresenter instance, CollectApi collectApi) {
        instance.collectApi = collectApi;
    }

    public static void injectLikeApi(MainFeedPresenter instance, LikeApi likeApi) {
        instance.likeApi = likeApi;
    }

    /**
     * The target field is named cache. Its element type is Object, so it can hold values of any
     * type.
     */
    public static void injectAsyncCache(MainFeedPresenter instance, AsyncCache<Object> asyncCache) {
        instance.cache = asyncCache;
    }

    /**
     * The target field is named sdkManager, not rakutenSDKManager.
     */
    public static void injectRakutenSDKManager(MainFeedPresenter instance, RakutenSDKManager rakutenSDKManager) {
        instance.sdkManager = rakutenSDKManager;
    }

    public static void injectSessionService(MainFeedPresenter instance, SessionService sessionService) {
        instance.sessionService = sessionService;
    }

    public static void injectUserRepository(MainFeedPresenter instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectConfigRepository(MainFeedPresenter instance, ConfigRepository configRepository) {
        instance.configRepository = configRepository;
    }

    public static void injectEventBus(MainFeedPresenter instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
