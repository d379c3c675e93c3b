package com.valvilio.room.services.api;

import com.valvilio.room.model.BannerModel;
import com.valvilio.room.services.api.model.discover.DiscoverTopBannerApiModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DiscoverApi {

    /**
     * Returns a Call, so the caller picks enqueue or execute.
     */
    @GET("discover/banners")
    Call<ApiResponse<List<BannerModel>>> getBanners();

    /**
     * The same banners, in the model the discover top's mappers read.
     */
    @GET("discover/banners")
    Call<ApiResponse<List<DiscoverTopBannerApiModel>>> fetchTopBanners();

}
