package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CouponExistModel

interface CouponApi {
    /**
     * Sends itemId as item_id and shopKey as shop_id.
     */
    @ApiEndpoint("coupon/exist")
    suspend fun checkCouponExists(@ParamName("item_id") itemId: Long, @ParamName("shop_id") shopKey: Int): ApiResponse<CouponExistModel>
}
