/*
 * Declares the remote operations on coordinates, their images, mannequins, comments and brands,
 * and supplies no implementation here. Callers pass uuid strings or numeric user ids, and send
 * bodies either as a prebuilt RequestBody or as a multipart image part with a parameter map. List
 * calls page with an afterKey plus a limit. Results come back wrapped in ApiResponse, as bare
 * models, or as plain strings.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CoordinateShareModel
import com.valvilio.room.model.coordinate.CoordinateBrandModel
import com.valvilio.room.model.coordinate.CoordinateCommentModel
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.MannequinModel
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Non-suspend calls return Observable, and the suspend calls return their models directly. The pick used
 * here decides how a caller waits for the result.
 */
interface CoordinateApi {

    fun createMannequin(requestBody: RequestBody) : Observable<MannequinModel>

    /**
     * Both genre id parameters are single strings, so the caller decides how several ids are
     * encoded into each one.
     */
    fun fetchRelatedCoordinates(
        uuid: String,
        genreLv1Ids: String,
        genreLv2Ids: String,
        category: String
    ) : Observable<List<CoordinateModel>>

    /**
     * The image travels as a multipart part and every other field goes in a loose map, so nothing
     * at this level checks the keys or value types.
     */
    suspend fun uploadCoordinate(image: MultipartBody.Part, params: Map<String, Any>) : CoordinateModel

    fun updateCoordinate(uuid: String, requestBody: RequestBody) : Observable<CoordinateModel>

    fun coordinate(uuid: String) : Observable<CoordinateModel>

    suspend fun fetchCoordinateDetail(uuid: String) : CoordinateModel

    fun deleteCoordinate(uuid: String) : Observable<ApiResponse<String>>

    suspend fun fetchCoordinateShare(uuid: String) : CoordinateShareModel

    suspend fun sendLike(uuid: String) : String

    suspend fun sendUnlike(uuid: String) : String

    suspend fun removeCoordinate(uuid: String) : String

    suspend fun uploadCoordinateImage(image: MultipartBody.Part, params: Map<String, Any>) : CoordinateImageModel

    fun fetchSimilarItems(uuid: String) : Observable<RecommendedItemsContainer>

    /**
     * afterKey may be null here and in fetchUserCoordinates, whereas fetchComments requires a
     * non-null key.
     */
    suspend fun fetchCoordinates(afterKey: String?, limit: Int) : ApiResponse<List<CoordinateModel>>

    suspend fun fetchUserCoordinates(
        userId: Long,
        afterKey: String?,
        limit: Int
    ) : ApiResponse<List<CoordinateModel>>

    /**
     * Takes no body, only the uuid and a parameter map, unlike the two upload calls that send an
     * image part.
     */
    fun fetchCoordinateImage(uuid : String, params: Map<String, Any>) : Observable<CoordinateImageModel>

    /**
     * mannequin
     */
    suspend fun fetchMannequinByUser(userId: Long): MannequinModel?

    fun updateMannequin(uuid: String, requestBody: RequestBody) : Observable<MannequinModel>

    fun deleteCoordinateData(uuid: String): Observable<String>

    fun likeCoordinate(uuid: String) : Observable<String>

    fun unlikeCoordinate(uuid: String) : Observable<String>

    fun postComment(coordinateUUID: String, comment: String) : Observable<CoordinateCommentModel>

    fun fetchComments(uuid: String, limit: Int, afterKey: String) : Observable<ApiResponse<List<CoordinateCommentModel>>>

    /**
     * brands
     */
    fun fetchCoordinateBrands() : Observable<List<CoordinateBrandModel>>
}
