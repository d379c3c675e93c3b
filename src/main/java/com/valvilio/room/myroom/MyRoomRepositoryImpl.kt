/*
 * Supplies MyRoomRepository's remote data: each method makes one request through one of five
 * injected API interfaces and returns it as an RxJava Observable. The API fields are injected from
 * RoomApp.netComponent in the constructor, so they are set before any method runs. Most methods
 * map the response down to its data payload and apply ioToMain. The coordinate fetches and the
 * likeApi and followApi posts return the whole ApiResponse instead.
 */
package com.valvilio.room.myroom

import com.valvilio.room.RoomApp
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.CollectApi
import com.valvilio.room.services.api.CoordinateApi
import com.valvilio.room.services.api.FollowApi
import com.valvilio.room.services.api.LikeApi
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.utils.ioToMain
import io.reactivex.Observable
import javax.inject.Inject

class MyRoomRepositoryImpl : MyRoomRepository {

    /**
     * Set by the init block through netComponent; reading any of these lateinit fields earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userApi: UserApi
    @Inject
    lateinit var likeApi: LikeApi
    @Inject
    lateinit var followApi: FollowApi
    @Inject
    lateinit var collectApi: CollectApi
    @Inject
    lateinit var coordinateApi: CoordinateApi

    init {
        // Runs on construction, before any fetch method can be called, so every API field below is
        // populated.
        RoomApp.netComponent.inject(this)
    }

    override fun fetchCollects(userId: Long?, lastId: Long?): Observable<List<CollectModel>> {
        val observable = userApi.getUserLikeCollects(userId, lastId)
                .map { it.data }
        return observable.ioToMain()
    }

    override fun fetchCollectsByCategory(userId: Long?, lastId: Long?, categoryId: Long?): Observable<List<CollectModel>> {
        // Passes null as the last argument and returns the mapped stream without ioToMain.
        val observable = userApi.getRxUserCollects(userId, lastId, categoryId, null)
                .map { it.data }
        return observable
    }

    override fun fetchCoordinates(userId: Long?, cursor: String?): Observable<ApiResponse<List<CoordinateModel>>> {
        // Returns the whole ApiResponse for the given cursor, not just its list.
        val observable = userApi.getLikedCoordinates(userId, cursor, 2)
        return observable.ioToMain()
    }

    override fun fetchFilteredCoordinates(gid: Long?, originalImageSize: String?, senderGid: String?): Observable<ApiResponse<List<CoordinateModel>>> {
        val observable = userApi.getCoordinates(gid, originalImageSize, senderGid, 2)
        return observable.ioToMain()
    }

    override fun fetchIdByName(userName: String): Observable<Long> {
        val observable: Observable<Long> = userApi.getUserGid(userName)
                .map { it.data.id }
        return observable.ioToMain()
    }

    override fun fetchCollect(collectId: Long): Observable<CollectModel> {
        val observable = collectApi.getCollectDetail(collectId)
                .map { it.data }
        return observable.ioToMain()
    }

    override fun fetchCategories(userId: Long): Observable<List<IchibaCategoryModel>> {
        val observable = userApi.getUserCategory(userId)
                .map { it.data }
        return observable.ioToMain()
    }

    override fun fetchCollections(userId: Long?, lastId: Long?): Observable<List<CollectionModel>> {
        val observable = userApi.getUserLikeCollections(userId, lastId, 2)
                .map { it.data }
        return observable.ioToMain()
    }

    override fun fetchTitle(uuid: String): Observable<String> {
        // Emits the data string of the likeCoordinate response for the uuid.
        val observable: Observable<String> = coordinateApi.likeCoordinate(uuid)
                .map { it.data }
        return observable.ioToMain()
    }

    override fun deleteCollect(id: Long): Observable<ApiResponse<Any>> {
        // Posts to likeApi and hands the untouched ApiResponse to the caller.
        val observable: Observable<ApiResponse<Any>> = likeApi.postRxLikeCollect(id)
        return observable.ioToMain()
    }

    override fun fetchLikedCollections(userId: Long?, lastId: Long?): Observable<List<CollectionModel>> {
        val observable = userApi.getRxUserCollections(userId, lastId, 2)
                .map { it.data }
        return observable.ioToMain()
    }

    override fun unlikeCollect(id: Long): Observable<ApiResponse<Any>> {
        val observable = likeApi.postRxLikeCollection(id)
        return observable.ioToMain()
    }

    override fun likeCollect(id: Long): Observable<ApiResponse<Any>> {
        val observable = followApi.postRxFollowUser(id)
        return observable.ioToMain()
    }
}
