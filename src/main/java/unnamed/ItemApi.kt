/*
 * Retrofit declarations for item lookup: keyword search with paging, fetch by numeric id, and
 * fetch by item code, each wrapped in ApiResponse. The Rx variants return Observables with
 * api_version defaults of 2, or 3 for item codes. The last search method returns a Call and needs
 * the version passed explicitly.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.ItemModel
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ItemApi {

    @GET("item/search_by_name")
    fun searchByKeywordRx(
        @Query("keywordSearch") keyword: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("api_version") apiVersion: Int = 2
    ): Observable<ApiResponse<List<ItemModel>>>

    /**
     * The id is the whole relative path, so it resolves directly against the base URL.
     */
    @GET("{item_id}")
    fun getItemRx(
        @Path(value = "item_id") itemId: Long,
        @Query("api_version") apiVersion: Int = 2
    ): Observable<ApiResponse<ItemModel>>

    @GET("item/from_item_code")
    fun getItemFromItemCodeRx(
        @Query("item_code") itemCode: String,
        @Query("api_version") apiVersion: Int = 3
    ): Observable<ApiResponse<ItemModel>>

    @GET("item/search_by_name")
    fun searchItemsByNameObservable(
        @Query("keywordSearch") keyword: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("api_version") apiVersion: Int
    ): Call<ApiResponse<List<ItemModel>>>
}
