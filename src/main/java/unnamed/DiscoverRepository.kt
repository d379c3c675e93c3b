/*
 * Gathers the injected network APIs behind suspend functions that callers can run from coroutines.
 * All six API fields are filled by the application's network component inside init, so they are
 * ready once construction finishes and would stay uninitialised without that call. Calls to the
 * collect and like APIs wrap Retrofit Call objects with await, while coordinate and collection
 * listing calls delegate to APIs that are already suspending.
 */
package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.services.api.CollectApi
import com.valvilio.room.services.api.LikeApi
import javax.inject.Inject
import com.valvilio.room.services.api.ApiResponse as ServiceResponse
import retrofit2.Call
import retrofit2.await

class DiscoverRepository {

    @Inject
    lateinit var collectApi: CollectApi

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



    init {
        RoomApp.netComponent.inject(this)
    }





    // The collect and like APIs answer in the services envelope.
    suspend fun fetchCollect(collectId: Long): ServiceResponse<CollectModel> {
        val call: Call<ServiceResponse<CollectModel>> = collectApi.fetchCollect(collectId)
        // await suspends until the response arrives and throws HttpException for a non-2xx status
        // instead of returning an error envelope.
        return call.await()
    }

    suspend fun likeCollection(collectionId: Long): ServiceResponse<*> {
        val call: Call<ServiceResponse<*>> = likeApi.likeCollection(collectionId)
        return call.await()
    }

    suspend fun likeCoordinate(uuid: String): ApiResponse<String> {
        // Unlike likeCollection, this goes through the coordinate API and returns the legacy
        // envelope.
        return coordinateApi.likeCoordinate(uuid)
    }

    suspend fun fetchCollections(
        categoryId: Long?, types: Int,
        afterId: Long?, limit: Int, excludeCategories: String?
    ): ApiResponse<List<CollectionModel>> {
        return collectionApi.fetchCollections(categoryId,  types, afterId, limit, excludeCategories)
    }

    suspend fun fetchCollectItems(
        categoryId: Long?, originalFilter: Int,
        afterId: Long?, limit: Int?
    ): ServiceResponse<List<CollectModel>> {
        val call: Call<ServiceResponse<List<CollectModel>>> = collectApi.getCollectsByCategory(categoryId,  originalFilter, afterId, limit)
        return call.await()
    }

    suspend fun fetchCoordinates(
        category: String?, afterKey: String?, limit: Int?
    ): ApiResponse<List<CoordinateModel>> {
        return coordinateApi.getCoordinates(category, afterKey, limit)
    }

    suspend fun fetchCoordinate(uuid: String): ApiResponse<CoordinateModel> {
        return coordinateApi.getCoordinate(uuid, 2)
    }

    suspend fun deleteCoordinate(uuid: String?): String {
        // A null uuid is sent as an empty string rather than rejected.
        return coordinateRepository.removeCoordinate(uuid.orEmpty())
    }


}
