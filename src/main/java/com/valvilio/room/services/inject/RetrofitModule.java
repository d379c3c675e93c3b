/*
 * Builds the Retrofit clients the app uses and turns its service interfaces into callable
 * implementations. All four builders have the same shape. Each takes an OkHttpClient, sets a base
 * URL, adds an RxJava 2 call adapter so interface methods can return reactive types, and adds a
 * Jackson converter for request and response bodies. They differ only in base URL: two are fixed
 * on one host and two are read from EnvironmentUtils when the builder runs. Each provide method
 * asks whatever Retrofit it is given for one interface, so the server an API reaches depends on
 * which Retrofit is wired to it.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.services.api.AskApi;
import com.valvilio.room.services.api.AuthApi;
import com.valvilio.room.services.api.BlockApi;
import com.valvilio.room.services.api.CategoryApi;
import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.CollectionApi;
import com.valvilio.room.services.api.CommentApi;
import com.valvilio.room.services.api.CoordinateApi;
import com.valvilio.room.services.api.CouponApi;
import com.valvilio.room.services.api.DiscoverApi;
import com.valvilio.room.services.api.FollowApi;
import com.valvilio.room.services.api.GeneralApi;
import com.valvilio.room.services.api.HelpApi;
import com.valvilio.room.services.api.ImageApi;
import com.valvilio.room.services.api.InterestApi;
import com.valvilio.room.services.api.ItemApi;
import com.valvilio.room.services.api.LikeApi;
import com.valvilio.room.services.api.MannequinModelApi;
import com.valvilio.room.services.api.NewsApi;
import com.valvilio.room.services.api.RankingApi;
import com.valvilio.room.services.api.ReportApi;
import com.valvilio.room.services.api.ShopApi;
import com.valvilio.room.services.api.SmartCouponApi;
import com.valvilio.room.services.api.StaticJsonApi;
import com.valvilio.room.services.api.SuggestApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.api.ValidationApi;
import com.valvilio.room.utils.Jackson;
import com.valvilio.room.utils.conf.EnvironmentUtils;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Every method is static and the class has no fields, so each result depends only on the arguments
 * and on what Jackson and EnvironmentUtils return at the time of the call.
 */
public class RetrofitModule {

    /**
     * The base URL carries the /api/ path segment, so a relative endpoint path such as "items"
     * resolves under /api/. A path with a leading slash would drop that segment and resolve from
     * the host root.
     */
    static Retrofit createApiRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl("https://api-host.example/api/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(Jackson.getMapper()))
                .build();
    }

    /**
     * Uses the same host as createApiRetrofit but is rooted at the top level, for interfaces whose
     * paths are not under /api/. Setting the client before baseUrl here makes no difference to the
     * built Retrofit.
     */
    static Retrofit createGeneralRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl("https://api-host.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(Jackson.getMapper()))
                .build();
    }

    /**
     * The base URL is read from EnvironmentUtils.getEngineApiUrl() on every call and is not cached
     * here. Retrofit's builder throws if the value is null, is not a valid http or https URL, or
     * does not end with a slash.
     */
    static Retrofit createEnvironmentRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(EnvironmentUtils.getEngineApiUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(Jackson.getMapper()))
                .build();
    }

    /**
     * Works like createEnvironmentRetrofit but points at EnvironmentUtils.getGatewayApiUrl(). The
     * same null, validity and trailing-slash rules apply to that value.
     */
    static Retrofit createApiCatelogRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(EnvironmentUtils.getGatewayApiUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(Jackson.getMapper()))
                .build();
    }

    /**
     * This and each provide method below return a new proxy from retrofit.create. Method
     * annotations are parsed when a method is first invoked unless eager validation is enabled, so
     * a bad annotation fails on the first request rather than here.
     */
    static CouponApi provideCouponApi(Retrofit retrofit) {
        return retrofit.create(CouponApi.class);
    }

    static CollectionApi provideCollectionApi(Retrofit retrofit) {
        return retrofit.create(CollectionApi.class);
    }

    static CollectApi provideCollectApi(Retrofit retrofit) {
        return retrofit.create(CollectApi.class);
    }

    static UserApi provideUserApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    static ItemApi provideItemApi(Retrofit retrofit) {
        return retrofit.create(ItemApi.class);
    }

    static LikeApi provideLikeApi(Retrofit retrofit) {
        return retrofit.create(LikeApi.class);
    }

    static FollowApi provideFollowApi(Retrofit retrofit) {
        return retrofit.create(FollowApi.class);
    }

    static BlockApi provideBlockApi(Retrofit retrofit) {
        return retrofit.create(BlockApi.class);
    }

    static SuggestApi provideSuggestApi(Retrofit retrofit) {
        return retrofit.create(SuggestApi.class);
    }

    static CategoryApi provideCategoryApi(Retrofit retrofit) {
        return retrofit.create(CategoryApi.class);
    }

    static DiscoverApi provideDiscoverApi(Retrofit retrofit) {
        return retrofit.create(DiscoverApi.class);
    }

    static GeneralApi provideGeneralApi(Retrofit retrofit) {
        return retrofit.create(GeneralApi.class);
    }

    static RankingApi provideRankingApi(Retrofit retrofit) {
        return retrofit.create(RankingApi.class);
    }

    static StaticJsonApi provideStaticJsonApi(Retrofit retrofit) {
        return retrofit.create(StaticJsonApi.class);
    }

    static ImageApi provideImageApi(Retrofit retrofit) {
        return retrofit.create(ImageApi.class);
    }

    static CommentApi provideCommentApi(Retrofit retrofit) {
        return retrofit.create(CommentApi.class);
    }

    static AuthApi provideAuthApi(Retrofit retrofit) {
        return retrofit.create(AuthApi.class);
    }

    static InterestApi provideInterestApi(Retrofit retrofit) {
        return retrofit.create(InterestApi.class);
    }

    static NewsApi provideNewsApi(Retrofit retrofit) {
        return retrofit.create(NewsApi.class);
    }

    static ReportApi provideReportApi(Retrofit retrofit) {
        return retrofit.create(ReportApi.class);
    }

    static ValidationApi provideValidationApi(Retrofit retrofit) {
        return retrofit.create(ValidationApi.class);
    }

    static AskApi provideAskApi(Retrofit retrofit) {
        return retrofit.create(AskApi.class);
    }

    static HelpApi provideHelpApi(Retrofit retrofit) {
        return retrofit.create(HelpApi.class);
    }

    static ShopApi provideShopApi(Retrofit retrofit) {
        return retrofit.create(ShopApi.class);
    }

    static SmartCouponApi provideSmartCouponApi(Retrofit retrofit) {
        return retrofit.create(SmartCouponApi.class);
    }

    /**
     * Returns a new, empty HashSet on every call, so code that wants one shared set has to keep a
     * single instance. HashSet is not synchronized, so adding from several threads needs outside
     * locking.
     */
    static Set<Call> createCallSet() {
        return new HashSet<Call>();
    }

    static CoordinateApi provideCoordinateApi(Retrofit retrofit) {
        return retrofit.create(CoordinateApi.class);
    }

    static MannequinModelApi provideMannequinModelApi(Retrofit retrofit) {
        return retrofit.create(MannequinModelApi.class);
    }

}
