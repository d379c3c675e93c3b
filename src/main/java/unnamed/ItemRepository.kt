/*
 * Defines how item data is fetched, mixing RxJava Observables with one suspend call. Coordinate
 * items are paged by an after-id cursor rather than a page number.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import io.reactivex.Observable

interface ItemRepository {
    fun getItem(itemCode: String, apiVersion: Int): Observable<ItemModel>
    suspend fun fetchItemsPage(userId: Long, page: Int, token: String?, rzCookie: String, fromService: String): ApiResponse<List<ItemModel>>
    fun searchCoordinateItems(keyword: String, page: Int): Observable<ApiResponse<List<CoordinateIchibaItemModel>>>
    /**
     * Callers pass the current afterId (null for the first page) and a callback that receives an
     * id, which the presenter stores as the next cursor.
     */
    fun getCoordinateItems(
        userId: Long?,
        afterId: Long?,
        afterIdConsumer: (id: Long) -> Unit
    ): Observable<List<CoordinateIchibaItemModel>>
}
