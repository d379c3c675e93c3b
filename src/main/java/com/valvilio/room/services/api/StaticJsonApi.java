/*
 * Retrofit interface that fetches fixed JSON documents under info/message, one method per file;
 * none takes parameters, so each call asks for the whole document when the Observable is
 * subscribed.
 */
package com.valvilio.room.services.api;

import com.valvilio.room.model.HashtagsModel;
import com.valvilio.room.model.PayloadModel;
import com.valvilio.room.model.SearchHotKeywordsModel;
import com.valvilio.room.model.ShopWidgetModel;
import com.valvilio.room.model.UserWidgetModel;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * Define a subset of json APIs which are needed by this application.
 */
public interface StaticJsonApi {
    /**
     * The paths are relative, so they resolve against the Retrofit base URL.
     */
    @GET("info/message/payload.json")
    Observable<PayloadModel> getPayload();

    @GET("info/message/hotkeyword.json")
    Observable<SearchHotKeywordsModel> getSearchHotKeywords();

    @GET("info/message/hashtag.json")
    Observable<HashtagsModel> getHashtags();

    @GET("info/message/user_widget.json")
    Observable<UserWidgetModel> getUserWidget();

    @GET("info/message/shop_widget.json")
    Observable<ShopWidgetModel> getShopWidget();
}
