/*
 * Declares a Retrofit GET whose relative path is just the shop id, with page and original_photo as
 * Long query parameters, returning an RxJava Observable of ApiResponse.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.ShopItemModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopItemApi {

    @GET("{room_shop_id}")
    fun getShopItem(
        @Path("room_shop_id") roomShopId: Long,
        @Query("page") page: Long,
        @Query("original_photo") isOriginalPhoto: Long
    ): Observable<ApiResponse<ShopItemModel>>

}
