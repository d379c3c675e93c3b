package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.coordinate.CoordinateModel
import javax.inject.Inject

/**
 * Thin suspend wrappers over injected APIs. Each call returns the API result unchanged, and
 * nullable arguments pass through as given.
 */
class DiscoverRepository {

    @Inject
    lateinit var collectApi: CollectApi2

    @Inject
    lateinit var likeApi: LikeApi

    @Inject
    lateinit var collectionApi: CollectionApi

    @Inject
    lateinit var coordinateApi: CoordinateApi2

    @Inject
    lateinit var repository: UserApi2

    @Inject
    lateinit var coordinateRepository: CoordinateApi



    /**
     * The lateinit fields are filled during construction. RoomApp's net component must already be
     * available, or construction fails.
     */
    init {
        RoomApp.getNetComponent().inject(this)
    }





    suspend fun fetchCollect(collectId: Long): ApiResponse<CollectModel> {
        return collectApi.getCollect(collectId)
    }

    suspend fun likeCollection(collectionId: Long): ApiResponse<Any> {
        return likeApi.likeCollection(collectionId)
    }

    suspend fun fetchCollections(
        categoryId: Long?, types: Int,
        afterId: Long?, limit: Int, excludeCategories: String?
    ): ApiResponse<List<CollectionModel>> {
        return collectionApi.getCollections(categoryId,  types, afterId, limit, excludeCategories)
    }

    suspend fun fetchCollectItems(
        categoryId: Long?, originalFilter: Int,
        afterId: Long?, limit: Int?
    ): ApiResponse<List<CollectModel>> {
        return collectApi.getCollects(categoryId,  originalFilter, afterId, limit)
    }

    suspend fun fetchCoordinates(
        category: String?, afterKey: String?, limit: Int?
    ): ApiResponse<List<CoordinateModel>> {
        return coordinateApi.getCoordinates(category, afterKey, limit)
    }

    suspend fun fetchCoordinate(uuid: String?): ApiResponse<CoordinateModel> {
        return coordinateApi.getCoordinate(uuid, 2)
    }

    /**
     * Unlike fetchCoordinate, this goes through coordinateRepository and returns a raw String.
     */
    suspend fun fetchCoordinateByUuid(uuid: String?): String {
        return coordinateRepository.getCoordinateByUuid(uuid)
    }


}
