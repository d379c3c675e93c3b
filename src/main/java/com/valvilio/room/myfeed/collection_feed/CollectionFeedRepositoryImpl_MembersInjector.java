package com.valvilio.room.myfeed.collection_feed;

import com.valvilio.room.services.api.CollectionApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.data.cache.SyncCache;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.SessionService;

/**
 * Each method writes one repository field and does no checks. Every field must be set before the
 * repository is used.
 */
public final class CollectionFeedRepositoryImpl_MembersInjector {

    public static void injectCollectionApi(CollectionFeedRepositoryImpl instance,
                                           CollectionApi collectionApi) {
        instance.collectionApi = collectionApi;
    }

    public static void injectUserApi(CollectionFeedRepositoryImpl instance, UserApi userApi) {
        instance.userApi = userApi;
    }

    /**
     * The target field is named cache, and its element type is Object.
     */
    public static void injectSyncCache(CollectionFeedRepositoryImpl instance, SyncCache<Object> syncCache) {
        instance.cache = syncCache;
    }

    /**
     * The SDK manager, SSO manager and session service are three separate fields, each injected on
     * its own.
     */
    public static void injectRakutenSDKManager(
            CollectionFeedRepositoryImpl instance, RakutenSDKManager rakutenSDKManager) {
        instance.rakutenSDKManager = rakutenSDKManager;
    }

    public static void injectSSOManager(CollectionFeedRepositoryImpl instance, SSOManager ssoManager) {
        instance.ssoManager = ssoManager;
    }

    public static void injectSessionService(CollectionFeedRepositoryImpl instance, SessionService sessionService) {
        instance.sessionService = sessionService;
    }
}
