package unnamed

import com.valvilio.room.model.HashtagsModel
import com.valvilio.room.model.PayloadModel
import com.valvilio.room.model.SearchHotKeywordsModel
import com.valvilio.room.model.ShopWidgetModel
import com.valvilio.room.model.UserWidgetModel
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * The static JSON files the main navigation loads at start, relative to the app API's base URL.
 * The payload is read in a coroutine, the others through Rx.
 */
interface StaticJsonAPI {
    @GET("info/message/payload.json")
    suspend fun getPayload(): PayloadModel

    @GET("info/message/hotkeyword.json")
    fun getSearchHotKeywords(): Observable<SearchHotKeywordsModel>

    @GET("info/message/hashtag.json")
    fun getHashtags(): Observable<HashtagsModel>

    @GET("info/message/user_widget.json")
    fun getUserWidget(): Observable<UserWidgetModel>

    @GET("info/message/shop_widget.json")
    fun getShopWidget(): Observable<ShopWidgetModel>
}
