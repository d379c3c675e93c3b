package unnamed

import com.valvilio.room.utils.Jackson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * Retrofit for the newer API interfaces: the gateway that the configuration picks, over the
 * app's API client, with the same Rx adapter and Jackson mapper as the legacy graph.
 */
class DataSource3 {
    fun createRequest(client: OkHttpClient, configurationManager: GatewayUrlResolver): Retrofit =
        Retrofit.Builder()
            // baseUrl ends with "/", so relative endpoint paths stay under room/app/v1/.
            .baseUrl(configurationManager.baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(JacksonConverterFactory.create(Jackson.getMapper()))
            .build()

    fun provideRoomAuthApi(retrofit: Retrofit): RoomAuthApi = retrofit.create(RoomAuthApi::class.java)

    fun provideItemApi(retrofit: Retrofit): ItemApi = retrofit.create(ItemApi::class.java)

    // The static JSON files sit on the general host, so the caller hands in that Retrofit.
    fun provideStaticJsonApi(retrofit: Retrofit): StaticJsonAPI = retrofit.create(StaticJsonAPI::class.java)

    // The newer interfaces that screens and repositories inject, all on the same gateway Retrofit.
    fun provideCollectionApi(retrofit: Retrofit): CollectionApi = retrofit.create(CollectionApi::class.java)

    fun provideCommentApi(retrofit: Retrofit): CommentApi = retrofit.create(CommentApi::class.java)

    fun provideCouponApi(retrofit: Retrofit): CouponApi = retrofit.create(CouponApi::class.java)

    fun provideCollectPinApi(retrofit: Retrofit): CollectPinApi = retrofit.create(CollectPinApi::class.java)

    fun provideCollectApi2(retrofit: Retrofit): CollectApi2 = retrofit.create(CollectApi2::class.java)

    fun provideLikeApi(retrofit: Retrofit): LikeApi = retrofit.create(LikeApi::class.java)

    fun provideUserApi3(retrofit: Retrofit): UserApi3 = retrofit.create(UserApi3::class.java)

    fun provideRoyVoteStatusApi(retrofit: Retrofit): RoyVoteStatusApi = retrofit.create(RoyVoteStatusApi::class.java)

    fun provideInfluencerApi(retrofit: Retrofit): InfluencerApi = retrofit.create(InfluencerApi::class.java)

    fun provideCoordinateApi2(retrofit: Retrofit): CoordinateApi2 = retrofit.create(CoordinateApi2::class.java)

    fun provideMannequinApi(retrofit: Retrofit): MannequinApi = retrofit.create(MannequinApi::class.java)

    fun provideFollowApi(retrofit: Retrofit): FollowApi = retrofit.create(FollowApi::class.java)

    fun provideBlockApi(retrofit: Retrofit): BlockApi = retrofit.create(BlockApi::class.java)

    fun providePageService(retrofit: Retrofit): PageService = retrofit.create(PageService::class.java)

    fun providePictureApi(retrofit: Retrofit): PictureApi = retrofit.create(PictureApi::class.java)

    fun provideShopItemApi(retrofit: Retrofit): ShopItemApi = retrofit.create(ShopItemApi::class.java)

    fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    // The info/message JSON files sit on the general host, as the static JSON ones do.
    fun provideInfoMessageApi(retrofit: Retrofit): InfoMessageApi = retrofit.create(InfoMessageApi::class.java)
}
