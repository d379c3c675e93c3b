package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CoordinateShareModel
import com.valvilio.room.model.coordinate.CoordinateBrandModel
import com.valvilio.room.model.coordinate.CoordinateCommentModel
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.MannequinModel
import javax.inject.Inject
import org.json.JSONObject
import io.reactivex.Observable
import com.valvilio.room.services.api.ApiParam
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Implements CoordinateApi by delegating each call to injected Retrofit-style services. The
 * Observable methods wrap the service stream and mostly map each ApiResponse to its data. The
 * suspend methods return either the whole ApiResponse or just its data.
 */
class CoordinateRepositoryImpl : CoordinateApi {

    /**
     * Field injection runs at construction, so every lateinit service below is set before any
     * method can run. Reading one without this inject call would throw
     * UninitializedPropertyAccessException.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    @Inject
    lateinit var coordinateApi: CoordinateApi2

    /**
     * Same type as coordinateApi, but fetchCoordinateShare is the only method that uses this
     * instance; every other coordinate call goes through coordinateApi.
     */
    @Inject
    lateinit var apiCatelogCoordinateApi: CoordinateApi2

    @Inject
    lateinit var commentApi: CommentApi

    @Inject
    lateinit var imageApi: PictureApi

    @Inject
    lateinit var mannequinModelApi: MannequinApi

    override fun createMannequin(requestBody: RequestBody): Observable<MannequinModel> {
        return RxAdapter.adapt(
            mannequinModelApi.createTemplate(requestBody)
                .map { it.data }
        )
    }

    /**
     * Unlike its neighbours, this returns the service stream mapped to data without passing it
     * through RxAdapter.adapt.
     */
    override fun fetchCoordinateBrands(): Observable<List<CoordinateBrandModel>> =
        coordinateApi.getCoordinateBrands()
            .map {
                it.data
            }

    override fun updateCoordinate(
        uuid: String,
        requestBody: RequestBody
    ): Observable<CoordinateModel> {
        return RxAdapter.adapt(
            coordinateApi.updateCoordinate(
                uuid,
                2, requestBody
            )
                .map { it.data }
        )
    }

    /**
     * A response whose status contains the substring "not found" becomes an error instead of data.
     * For example, status "coordinate not found" emits Throwable("not found"). The match is
     * case-sensitive, so "Not Found" passes through to Observable.just(it.data).
     */
    override fun coordinate(uuid: String): Observable<CoordinateModel> {
        return RxAdapter.adapt(
            coordinateApi.getCoordinateCall(uuid, 2)
                .flatMap {
                    if (it.status.contains("not found")) {
                        Observable.error { Throwable("not found") }
                    } else {
                        Observable.just(it.data)
                    }
                }
        )
    }

    override fun likeCoordinate(uuid: String): Observable<String> {
        return RxAdapter.adapt(
            coordinateApi.likeCoordinateCall(uuid)
                .map { it.data }
        )
    }

    override fun unlikeCoordinate(uuid: String): Observable<String> {
        return RxAdapter.adapt(
            coordinateApi.unlikeCoordinateCall(uuid)
                .map { it.data }
        )
    }

    /**
     * Keeps the whole ApiResponse so callers can inspect status; deleteCoordinateData below makes
     * the same service call but emits only data.
     */
    override fun deleteCoordinate(uuid: String): Observable<ApiResponse<String>> {
        return RxAdapter.adapt(coordinateApi.deleteCoordinateCall(uuid, 2))
    }

    override fun deleteCoordinateData(uuid: String): Observable<String> {
        return RxAdapter.adapt(
            coordinateApi.deleteCoordinateCall(uuid, 2)
                .map { it.data }
        )
    }

    /**
     * Returns the full ApiResponse rather than data, so paging information outside the list stays
     * available to the caller.
     */
    override fun fetchComments(
        uuid: String,
        limit: Int,
        afterKey: String
    ): Observable<ApiResponse<List<CoordinateCommentModel>>> {
        return RxAdapter.adapt(
            coordinateApi.getCoordinateComments(
                uuid, limit, afterKey,
                2
            )
        )
    }

    /**
     * The body is a JSON object with exactly two keys, coordinate_uuid and content. The service
     * result is converted with toObservable before mapping. The !! throws NullPointerException
     * when data is null, and RxJava's map turns that into an error on the stream.
     */
    override fun postComment(coordinateUUID: String, comment: String): Observable<CoordinateCommentModel> {
        return RxAdapter.adapt(
            commentApi.postCoordinateComment(
                2,
                ApiParam.toRequestBody(
                    JSONObject().put("coordinate_uuid", coordinateUUID).put("content", comment)
                )
            )
                .toObservable()
                .map { it.data!! }
        )
    }

    /**
     * Returns the raw ApiResponse. The nullable afterKey is passed straight through, and the
     * argument order to the service is userId, limit, afterKey.
     */
    override suspend fun fetchUserCoordinates(
        userId: Long,
        afterKey: String?,
        limit: Int
    ): ApiResponse<List<CoordinateModel>> {
        return coordinateApi.getUserCoordinateFeeds(userId, limit, afterKey)
    }

    /**
     * Yields the first template in the list. It yields null both when data is null and when the
     * list is empty.
     */
    override suspend fun fetchMannequinByUser(userId: Long): MannequinModel? {
        return mannequinModelApi.getUserTemplates(userId)
            .data?.firstOrNull()
    }

    override suspend fun removeCoordinate(uuid: String): String {
        return coordinateApi.deleteCoordinate(uuid, 2)
            .data
    }

    override suspend fun fetchCoordinateShare(uuid: String): CoordinateShareModel {
        return apiCatelogCoordinateApi.getCoordinateShareHtml(uuid)
            .data
    }

    /**
     * Sends the multipart image and params to coordinateApi and returns only the resulting model.
     */
    override suspend fun uploadCoordinate(
        image: MultipartBody.Part,
        params: Map<String, Any>
    ): CoordinateModel {
        return coordinateApi.uploadCoordinateImage(
            image, params,
            2
        )
            .data
    }


    override fun fetchCoordinateImage(
        uuid: String,
        params: Map<String, Any>
    ): Observable<CoordinateImageModel> {
        return RxAdapter.adapt(
            imageApi.fetchCoordinateItemByUuid(uuid, params)
                .map { it.data }
        )
    }

    /**
     * Despite the method name, this calls imageApi.fetchCoordinateImage with the multipart image.
     */
    override suspend fun uploadCoordinateImage(
        image: MultipartBody.Part,
        params: Map<String, Any>
    ): CoordinateImageModel {
        return imageApi.fetchCoordinateImage(image, params)
            .data
    }

    override fun updateMannequin(
        uuid: String,
        requestBody: RequestBody
    ): Observable<MannequinModel> {
        return RxAdapter.adapt(
            mannequinModelApi.updateTemplate(uuid, requestBody)
                .map { it.data }
        )
    }

    /**
     * Here map is applied after RxAdapter.adapt, so the data extraction happens on the adapted
     * stream.
     */
    override fun fetchRelatedCoordinates(
        uuid: String,
        genreLv1Ids: String,
        genreLv2Ids: String,
        category: String
    ): Observable<List<CoordinateModel>> {
        return RxAdapter.adapt(
            coordinateApi.getRelatedCoordinates(
                uuid,
                genreLv1Ids, genreLv2Ids, category
            )
        )
            .map { it.data }
    }

    override suspend fun fetchCoordinates(
        afterKey: String?,
        limit: Int
    ): ApiResponse<List<CoordinateModel>> {
        return coordinateApi.getPickupCoordinates(limit, afterKey)
    }

    /**
     * Suspend counterpart of coordinate(uuid): the same substring check on status, but it throws
     * Exception("not found") instead of emitting an error.
     */
    override suspend fun fetchCoordinateDetail(uuid: String): CoordinateModel {
        val response = coordinateApi.getCoordinate(uuid, 2)
        if (response.status.contains("not found")) {
            throw Exception("not found")
        }
        return response.data
    }

    override fun fetchSimilarItems(uuid: String): Observable<RecommendedItemsContainer> {
        // Combines the item list with meta.sid and meta.rtg from the same response into one
        // RecommendedItemsContainer.
        return RxAdapter.adapt(coordinateApi.getSimilarItems(uuid))
            .map {
                RecommendedItemsContainer(it.data, it.meta.sid, it.meta.rtg)
            }
    }

    /**
     * Suspend form of liking, which uses likeCoordinate rather than the likeCoordinateCall
     * endpoint used by the Observable version.
     */
    override suspend fun sendLike(uuid: String): String {
        return coordinateApi.likeCoordinate(uuid)
            .data
    }

    /**
     * Mirrors sendLike, calling unlikeCoordinate and returning only the data string.
     */
    override suspend fun sendUnlike(uuid: String): String {
        return coordinateApi.unlikeCoordinate(uuid)
            .data
    }

    companion object
}
