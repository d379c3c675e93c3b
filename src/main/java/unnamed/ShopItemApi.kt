package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.ShopItemModel
import io.reactivex.Observable

interface ShopItemApi {

    /**
     * isOriginalPhoto is a Long, not a Boolean, and is sent as given.
     */
    @Iu0("{room_shop_id}")
    fun getShopItem(
        @Sb1("room_shop_id") roomShopId: Long,
        @Ph1("page") page: Long,
        @Ph1("original_photo") isOriginalPhoto: Long
    ): Observable<ApiResponse<ShopItemModel>>

}
