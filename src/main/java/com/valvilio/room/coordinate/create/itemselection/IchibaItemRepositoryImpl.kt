/*
 * Serves item lists and single items to the item-selection screens. It wraps the injected APIs and
 * the MyRoom repository, and turns each fetched item into a CoordinateIchibaItemModel whose second
 * argument is false. The Observable methods map the response and then pass the result through
 * ioToMain. Among the ItemRepository overrides, searchCoordinateItems and getCoordinateItems
 * delegate to the earlier methods. The getItem overload with apiVersion calls ItemApi directly,
 * and fetchItemsPage suspends and returns the UserApi2 response unchanged.
 */
package com.valvilio.room.coordinate.create.itemselection

import com.valvilio.room.RoomApp
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import com.valvilio.room.myroom.MyRoomRepository
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.ItemApi
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.utils.ioToMain
import io.reactivex.Observable
import javax.inject.Inject
import unnamed.ItemRepository
import unnamed.UserApi2

class IchibaItemRepositoryImpl : IchibaItemRepository, ItemRepository {
    @set:Inject
    lateinit var userApi: UserApi

    @set:Inject
    lateinit var itemApi: ItemApi

    @set:Inject
    lateinit var myRoomRepository: MyRoomRepository

    @set:Inject
    lateinit var userApi2: UserApi2

    init {
        // Injection runs in the constructor, so every lateinit field is set before any method can
        // reach it; without this, the first field access would throw
        // UninitializedPropertyAccessException.
        RoomApp.netComponent.inject(this)
    }

    /**
     * Only response.data is kept, in the order the API returned it, and fromService and page go to
     * the API as given.
     */
    override fun getItemsByQuery(userId: Long, page: Int, fromService: String): Observable<List<CoordinateIchibaItemModel>> {
        val observable = userApi.getRxUserItems(userId, 2, page, fromService).map { response ->
            response.data
                    .map { item -> CoordinateIchibaItemModel(item, false) }
        }
        return observable.ioToMain()
    }

    override fun getItemsPage(userId: Long?, cursor: Long?, afterIdConsumer: (Long) -> Unit): Observable<List<CoordinateIchibaItemModel>> {
        // The consumer gets the id of the last collect on each page. An empty page skips the
        // consumer and emits an empty list.
        val observable = myRoomRepository
                .fetchCollectsByCategory(userId, cursor, null)
                .map { collectModels ->
                    collectModels.lastOrNull()?.let { afterIdConsumer(it.id) }
                    // A collect always carries its item; one without fails the page.
                    collectModels.map { item -> CoordinateIchibaItemModel(item.item!!, false) }
                }

        return observable.ioToMain()
    }

    override fun getItem(itemCode: String): Observable<ItemModel> {
        val observable = itemApi.getItemFromItemCode(itemCode, 2)
                .map { req -> req.data }

        return observable.ioToMain()
    }

    /**
     * A new ApiResponse gets the original status, meta and count, so paging information survives
     * while data is replaced. A page of 20 items becomes 20 models, and the count is unchanged.
     */
    override fun getItemsForCoordinate(keyword: String, page: Int): Observable<ApiResponse<List<CoordinateIchibaItemModel>>> {
        val observable = itemApi.searchRxByKeyword(keyword, page, 20, 2).map { response ->
            val newResponse = ApiResponse<List<CoordinateIchibaItemModel>>()
            newResponse.status = response.status
            newResponse.meta = response.meta
            newResponse.count = response.count
            val items = response.data
            val iteams = ArrayList<CoordinateIchibaItemModel>()
            // An empty data list yields an empty, non-null list in newResponse.data.
            for (item in items) {
                iteams.add(CoordinateIchibaItemModel(item, false))
            }
            newResponse.data = iteams
            newResponse
        }
        return observable.ioToMain()
    }

    // unnamed.ItemRepository: the same calls as the newer presenters name them.
    override fun getItem(itemCode: String, apiVersion: Int): Observable<ItemModel> =
        itemApi.getItemFromItemCode(itemCode, apiVersion).map { req -> req.data }.ioToMain()

    /**
     * The endpoint is chosen by fromService. Exactly "purchase" fetches purchase history and sends
     * rzCookie; any other value fetches bookmarks, and rzCookie is not sent.
     */
    override suspend fun fetchItemsPage(
        userId: Long,
        page: Int,
        token: String?,
        rzCookie: String,
        fromService: String
    ): com.valvilio.room.legacy.services.api.ApiResponse<List<ItemModel>> {
        // A null token leaves the Authorization header out.
        val authorization = token?.let { "Bearer $it" }
        return if (fromService == "purchase") {
            userApi2.getPurchaseHistory(userId, authorization, rzCookie, page)
        } else {
            userApi2.getBookmarks(userId, authorization, page)
        }
    }

    /**
     * Copies the four fields into the other ApiResponse type; data is assigned the same list
     * reference, not a copy.
     */
    override fun searchCoordinateItems(keyword: String, page: Int): Observable<com.valvilio.room.legacy.services.api.ApiResponse<List<CoordinateIchibaItemModel>>> =
        getItemsForCoordinate(keyword, page).map { response ->
            com.valvilio.room.legacy.services.api.ApiResponse<List<CoordinateIchibaItemModel>>().apply {
                status = response.status; meta = response.meta; count = response.count; data = response.data
            }
        }

    /**
     * Same paging as getItemsPage, with afterId used as its cursor, so afterIdConsumer receives
     * the id to pass back as afterId for the next page.
     */
    override fun getCoordinateItems(userId: Long?, afterId: Long?, afterIdConsumer: (id: Long) -> Unit): Observable<List<CoordinateIchibaItemModel>> =
        getItemsPage(userId, afterId, afterIdConsumer)
}
