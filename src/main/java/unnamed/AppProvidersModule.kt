/*
 * Wires the app's repositories and API clients: each method turns its parameters into an
 * implementation, returned as an interface or base type. The class holds no fields, so nothing is
 * shared or cached between calls. Several methods depend on one another's output. provideNewsApi
 * and provideUserApi2 build Retrofit clients that provideNewsRepository needs. The UserApi2 client
 * is also passed to provideSyncManager, provideUserProfileRepository and provideUserRelationApi.
 * provideLogger's result can be passed to provideStatsTracker. Producers must therefore be called
 * before their consumers.
 */
package unnamed

import com.valvilio.room.common.image.ImageProcessingRepository
import com.valvilio.room.collection.CollectionRepository
import com.valvilio.room.collection.CollectionRepositoryImpl
import com.valvilio.room.common.imagesearch.collect.CollectImageSearchRepository
import com.valvilio.room.coordinate.create.genre.GenreSelectMVP
import com.valvilio.room.coordinate.create.genre.GenreSelectRepository
import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepositoryImpl

import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Retrofit
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper
import com.valvilio.room.services.data.cache.SyncCache
import com.squareup.picasso.Picasso

/**
 * Every method has an expression body, so each call evaluates its constructor expression again and
 * gives a separate object.
 */
class AppProvidersModule {
    /**
     * The collect image search fetches the found collects over the collect API.
     */
    fun provideSessionRecorder(collectApi: com.valvilio.room.services.api.CollectApi): CollectImageSearchRepository =
        CollectImageSearchRepository(collectApi)

    /**
     * Wraps whatever CollectDetailService it is given, for example the one provideLogger returns,
     * and exposes it as CollectRepository2.
     */
    fun provideStatsTracker(collectRepository: CollectDetailService): CollectRepository2 =
        CollectRepositoryDelegate(collectRepository)

    /**
     * Takes no arguments, so this result does not depend on any other provider.
     */
    fun provideLogger(): CollectDetailService =
        CollectRepository3()

    fun provideSearchHistory(): UserCollectionDataSource =
        CollectionFeedRepositoryImpl()

    fun provideSettingsStore(): CollectionRepository =
        CollectionRepositoryImpl()

    fun provideTimeProvider(): PagedApiSource =
        CoordinateFeedRepository()

    fun provideNetworkMonitor(): CoordinateApi =
        CoordinateRepositoryImpl()

    fun provideRelationshipRepository(): CollectRepository4 =
        CollectRepository()

    /**
     * AppConfigStore reads from the SharedPreferences and GatewayUrlResolver passed in; the module
     * does not create either of them.
     */
    fun provideConfigStore(sharedPreferences: SharedPreferences, configurationManager: GatewayUrlResolver): AppConfigStore =
        AppConfigStore(sharedPreferences, configurationManager)

    /**
     * The eight arguments are passed positionally in the same order as the parameters. Reordering
     * either list without the other would swap the two SessionManager types or other values.
     */
    fun provideSyncManager(dispatcher: CoroutineDispatcher, authManager: SessionManager, collectApi: com.valvilio.room.services.api.CollectApi, userApi: UserApi2, cache: SyncCache<Any>, sessionService: SessionManager2, androidResource: ResourceProvider, firebasePerformanceWrapper: FirebasePerformanceWrapper): FeedCollectRepository =
        FeedCollectRepository(dispatcher, authManager, collectApi, userApi, cache, sessionService, androidResource, firebasePerformanceWrapper)

    fun provideAuthTokenStore(): UserRepository =
        FollowRepository()

    fun provideNotificationHelper(): GenreSelectMVP.Repository =
        GenreSelectRepository()

    fun provideFeatureFlags(): ItemRepository =
        IchibaItemRepositoryImpl()

    /**
     * Each builds a new repository over the loader the caller passes: the bitmap loader over the
     * app's image request managers, the image processing over Picasso.
     */
    fun provideImagePreloader(imageLoader: ImageLoader): ImageBitmapLoader =
        ImageBitmapLoader(imageLoader)

    fun provideImageFetcher(picasso: Picasso): ImageProcessingRepository =
        ImageProcessingRepository(picasso)

    /**
     * Gathers seven API clients into one CollectRepositoryImpl, passed in parameter order, and
     * exposes it as CollectApi.
     */
    fun provideUserProfileRepository(legacyUserApi: UserApi3, userApi: UserApi2, likeApi: LikeApi, followApi: FollowApi, collectApi: CollectApi2, coordinateApi: CoordinateApi2, campaignApi: RoyVoteStatusApi): CollectApi =
        CollectRepositoryImpl(legacyUserApi, userApi, likeApi, followApi, collectApi, coordinateApi, campaignApi)

    /**
     * Needs the NewsApi and UserApi2 clients built from a Retrofit instance by the two methods
     * below.
     */
    fun provideNewsRepository(newsApi: NewsApi, userApi: UserApi2): NotificationRepository =
        NotificationRepositoryImpl(newsApi, userApi)

    // The newer gateway's news and user endpoints, over DataSource3's Retrofit.
    fun provideNewsApi(retrofit: Retrofit): NewsApi = retrofit.create(NewsApi::class.java)

    /**
     * Retrofit's create returns a generated implementation of the UserApi2 interface whose calls
     * go through the given Retrofit's base URL and converters.
     */
    fun provideUserApi2(retrofit: Retrofit): UserApi2 = retrofit.create(UserApi2::class.java)

    fun provideRemoteConfigManager(firebaseRemoteConfig: FirebaseRemoteConfig, firebaseCrashlytics: CrashReporter2): ConfigRepository =
        RemoteConfigRepository(firebaseRemoteConfig, firebaseCrashlytics)

    fun provideSearchRepository(): RoomApiService =
        SearchRepositoryImpl()

    fun provideSettingMenuSource(): SettingMenuSource =
        SettingMenuProvider()

    /**
     * Combines the user, follow and block APIs in one repository exposed as UserApi.
     */
    fun provideUserRelationApi(userApi: UserApi2, followApi: FollowApi, blockApi: BlockApi): UserApi =
        UserRelationRepositoryImpl(userApi, followApi, blockApi)

    fun provideUserRelationRepository(): UserRelationRepository =
        UserRepositoryImpl()

    fun provideDiscoverTopRepository(): DiscoverTopRepository =
        DiscoverTopRepository2()

}
