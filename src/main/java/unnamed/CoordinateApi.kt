package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CoordinateShareModel
import com.valvilio.room.model.coordinate.CoordinateBrandModel
import com.valvilio.room.model.coordinate.CoordinateCommentModel
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.MannequinModel

/**
 * Non-suspend calls return R71, and the suspend calls return their models directly. The pick used
 * here decides how a caller waits for the result.
 */
interface CoordinateApi {

    fun createMannequin(requestBody: xp1) : R71<MannequinModel>

    fun fetchRelatedCoordinates(
        uuid: String,
        genreLv1Ids: String,
        genreLv2Ids: String,
        category: String
    ) : R71<List<CoordinateModel>>

    /**
     * Returns a CoordinateModel, while uploadCoordinateImage takes the same arguments but returns
     * only a CoordinateImageModel.
     */
    suspend fun uploadCoordinate(image: kX0.c, params: Map<String, Any>) : CoordinateModel

    fun updateCoordinate(uuid: String, requestBody: xp1) : R71<CoordinateModel>

    fun coordinate(uuid: String) : R71<CoordinateModel>

    suspend fun fetchCoordinateDetail(uuid: String) : CoordinateModel

    fun deleteCoordinate(uuid: String) : R71<ApiResponse<String>>

    suspend fun fetchCoordinateShare(uuid: String) : CoordinateShareModel

    suspend fun fetchShareText(uuid: String) : String

    suspend fun fetchShareLink(uuid: String) : String

    suspend fun fetchCoordinateId(uuid: String) : String

    suspend fun uploadCoordinateImage(image: kX0.c, params: Map<String, Any>) : CoordinateImageModel

    fun fetchCoordinateStats(uuid: String) : R71<RecommendedItemsContainer>

    /**
     * Paged by afterKey and limit. The response's ApiResponse wrapper is kept rather than
     * unwrapped.
     */
    suspend fun fetchCoordinates(afterKey: String, limit: Int) : ApiResponse<List<CoordinateModel>>

    suspend fun fetchUserCoordinates(
        userId: Long,
        afterKey: String,
        limit: Int
    ) : ApiResponse<List<CoordinateModel>>

    fun fetchCoordinateImage(uuid : String, params: Map<String, Any>) : R71<CoordinateImageModel>

    /**
     * mannequin
     */
    suspend fun fetchMannequinByUser(userId: Long): MannequinModel

    fun updateMannequin(uuid: String, requestBody: xp1) : R71<MannequinModel>

    fun fetchCoordinateUrl(uuid: String): R71<String>

    fun likeCoordinate(uuid: String) : R71<String>

    fun unlikeCoordinate(uuid: String) : R71<String>

    fun postComment(coordinateUUID: String, comment: String) : R71<CoordinateCommentModel>

    /**
     * The argument order is limit then afterKey, the reverse of the coordinate listings. Callers
     * passing positional arguments must match it.
     */
    fun fetchComments(uuid: String, limit: Int, afterKey: String) : R71<ApiResponse<List<CoordinateCommentModel>>>

    /**
     * brands
     */
    fun fetchCoordinateBrands() : R71<List<CoordinateBrandModel>>
}
