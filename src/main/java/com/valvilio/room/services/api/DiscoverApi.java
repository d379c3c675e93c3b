package com.valvilio.room.services.api;

import com.valvilio.room.model.BannerModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DiscoverApi {

    /**
     * Returns a Call, so the caller picks enqueue or execute.
     */
    @GET("discover/banners")
    Call<ApiResponse<List<BannerModel>>> getBanners();

}
