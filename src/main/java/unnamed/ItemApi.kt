package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.ItemModel
import io.reactivex.Observable

interface ItemApi {

    @Iu0("item/search_by_name")
    fun searchByKeywordRx(
        @Ph1("keywordSearch") keyword: String,
        @Ph1("page") page: Int,
        @Ph1("limit") limit: Int,
        @Ph1("api_version") apiVersion: Int = 2
    ): Observable<ApiResponse<List<ItemModel>>>

    /**
     * The path holds only the item id, so it resolves directly against the base URL.
     */
    @Iu0("{item_id}")
    fun getItemRx(
        @Sb1(value = "item_id") itemId: Long,
        @Ph1("api_version") apiVersion: Int = 2
    ): Observable<ApiResponse<ItemModel>>

    /**
     * This endpoint defaults api_version to 3, while the others default to 2.
     */
    @Iu0("item/from_item_code")
    fun getItemFromItemCodeRx(
        @Ph1("item_code") itemCode: String,
        @Ph1("api_version") apiVersion: Int = 3
    ): Observable<ApiResponse<ItemModel>>

    /**
     * This shares a path with searchByKeywordRx, but api_version has no default, so callers must
     * pass it.
     */
    @Iu0("item/search_by_name")
    fun searchItemsByNameObservable(
        @Ph1("keywordSearch") keyword: String,
        @Ph1("page") page: Int,
        @Ph1("limit") limit: Int,
        @Ph1("api_version") apiVersion: Int
    ): ApiCall<ApiResponse<List<ItemModel>>>
}
