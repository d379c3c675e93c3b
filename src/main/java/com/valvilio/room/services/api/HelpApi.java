/*
 * Loads the help entries as a bare JSON list, not wrapped in ApiResponse, from an absolute URL
 * that replaces the Retrofit base URL.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.HelpModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface HelpApi {
    @GET("https://help.example/info/help/help.json")
    Call<List<HelpModel>> getHelp();
}
