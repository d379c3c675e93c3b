/*
 * Retrofit endpoints that each GET a JSON document under info/message/, resolved against the
 * client's base URL. The suspend ones return the parsed model directly and throw on failure. The
 * others return RxJava Singles that run the request on subscription and emit the model or an
 * error.
 */
package unnamed

import com.valvilio.room.model.HashtagsModel
import com.valvilio.room.model.PayloadModel
import com.valvilio.room.model.SearchHotKeywordsModel
import com.valvilio.room.model.ShopWidgetModel
import com.valvilio.room.model.UserWidgetModel
import com.valvilio.room.services.api.model.discover.DiscoverTopWidgetsApiModel
import io.reactivex.Single
import retrofit2.http.GET

interface InfoMessageApi {
  @GET("info/message/discover_top.json")
  suspend fun fetchDiscoverTop() : DiscoverTopWidgetsApiModel

  @GET("info/message/hotkeyword.json")
  fun fetchHotKeywords(): Single<SearchHotKeywordsModel>

  @GET("info/message/shop_widget.json")
  fun fetchShopWidget(): Single<ShopWidgetModel>

  @GET("info/message/user_widget.json")
  fun fetchUserWidget(): Single<UserWidgetModel>

  @GET("info/message/payload.json")
  suspend fun fetchPayload(): PayloadModel

  @GET("info/message/hashtag.json")
  fun fetchHashtags(): Single<HashtagsModel>
}
