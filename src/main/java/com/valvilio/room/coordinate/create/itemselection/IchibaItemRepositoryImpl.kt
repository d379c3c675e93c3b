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

class IchibaItemRepositoryImpl : IchibaItemRepository {
    @set:Inject
    lateinit var userApi: UserApi

    @set:Inject
    lateinit var itemApi: ItemApi

    @set:Inject
    lateinit var myRoomRepository: MyRoomRepository

    init {
        // Fields are filled by RoomApp.inject during construction, so they cannot be read before
        // this runs.
        RoomApp.netComponent.inject(this)
    }

    override fun getItemsByQuery(userId: Long, page: Int, fromService: String): Observable<List<CoordinateIchibaItemModel>> {
        val observable = userApi.getRxUserItems(userId, 2, page, fromService).map { response ->
            response.data
                    .map { item -> CoordinateIchibaItemModel(item, false) }
        }
        return observable.ioToMain()
    }

    override fun getItemsPage(userId: Long?, cursor: Long?, afterIdConsumer: (Long) -> Unit): Observable<List<CoordinateIchibaItemModel>> {
        // The consumer gets the id of the last collect on each page. An empty page makes last()
        // throw, so the stream errors instead of emitting an empty list.
        val observable = myRoomRepository
                .fetchCollects(userId, cursor)
                .map { collectModels ->
                    val id = collectModels.last().id
                    afterIdConsumer(id)
                    // A collect always carries its item; one without fails the page like an empty one.
                    collectModels.map { item -> CoordinateIchibaItemModel(item.item!!, false) }
                }

        return observable.ioToMain()
    }

    override fun getItem(itemCode: String): Observable<ItemModel> {
        val observable = itemApi.getItemFromItemCode(itemCode, 2)
                .map { req -> req.data }

        return observable.ioToMain()
    }

    override fun getItemsForCoordinate(keyword: String, page: Int): Observable<ApiResponse<List<CoordinateIchibaItemModel>>> {
        // Builds a new response that keeps status, meta and count unchanged and wraps each item
        // unselected, so the paging fields still match the search.
        val observable = itemApi.searchRxByKeyword(keyword, page, 20, 2).map { response ->
            val newResponse = ApiResponse<List<CoordinateIchibaItemModel>>()
            newResponse.status = response.status
            newResponse.meta = response.meta
            newResponse.count = response.count
            val items = response.data
            val iteams = ArrayList<CoordinateIchibaItemModel>()
            for (item in items) {
                iteams.add(CoordinateIchibaItemModel(item, false))
            }
            newResponse.data = iteams
            newResponse
        }
        return observable.ioToMain()
    }
}
