/*
 * Wraps the coordinate, comment, image and mannequin-template network APIs behind the
 * CoordinateRepository interface, filling its four API fields through the app's network component
 * when an instance is built. Most methods call one API method, unwrap the response's data field
 * with map and apply ioToMain, while a few return the whole ApiResponse instead. getCoordinate
 * turns a "not found" status into an error, getMannequin keeps only the first template, and
 * getRecommendedItems packs data and meta values into a RecommendedItemsContainer. Map arguments
 * reach the APIs through the private toParams cast.
 */
package com.valvilio.room.coordinate

import com.valvilio.room.RoomApp
import com.valvilio.room.model.coordinate.CoordinateBrandModel
import com.valvilio.room.model.coordinate.CoordinateCommentModel
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.MannequinModel
import com.valvilio.room.services.api.ApiParam
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.CommentApi
import com.valvilio.room.services.api.CoordinateApi
import com.valvilio.room.services.api.ImageApi
import com.valvilio.room.services.api.MannequinModelApi
import com.valvilio.room.utils.ioToMain
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import unnamed.RecommendedItemsContainer
import javax.inject.Inject

class CoordinateRepositoryImpl: CoordinateRepository {

    /**
     * Injection runs in the constructor, so RoomApp.netComponent must already exist when an
     * instance is created; reading a lateinit API field before injection throws
     * UninitializedPropertyAccessException.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    companion object

    @Inject
    lateinit var coordinateApi: CoordinateApi

    @Inject
    lateinit var commentApi: CommentApi

    @Inject
    lateinit var mannequinModelApi: MannequinModelApi

    @Inject
    lateinit var imageApi: ImageApi

    override fun getMannequin(mannequinTemplateId: Long): Observable<MannequinModel> {
        return mannequinModelApi.getMannequinTemplates(mannequinTemplateId)
            .map<MannequinModel> { apiData ->
                // only the first template of the list is used
                val newList = apiData.data
                // For an empty list the lambda yields null, which RxJava 2's map does not accept,
                // so subscribers receive an error instead of an item.
                if (newList.size > 0)
                    newList[0]
                else null
            }.ioToMain()
    }

    override fun getCoordinate(uuid: String): Observable<CoordinateModel> {
        return coordinateApi
            .getCoordinate(uuid, 2)
            .flatMap { coordinateModel ->
                if (coordinateModel.status.contains("not found")) {
                    Observable.error<CoordinateModel> { Throwable("not found") }
                } else {
                    Observable.just(coordinateModel.data)
                }
            }.ioToMain()
    }

    override fun getComments(
        uuid: String,
        page: Int,
        sortType: String?
    ): Observable<ApiResponse<List<CoordinateCommentModel>>> {
        return coordinateApi
            .getComments(uuid, page, sortType, 2)
            .ioToMain()
    }

    override fun postComment(
        coordinateUUID: String,
        content: String?
    ): Observable<CoordinateCommentModel> {
        // org.json removes a key whose value is null, so a null content sends a body holding only
        // coordinate_uuid.
        val param = JSONObject()
            .put("coordinate_uuid", coordinateUUID)
            .put("content", content)

        return commentApi.postCoordinateComment(
            2,
            ApiParam.toRequestBody(param)
        ).map {
                apiData -> apiData.data
        }.ioToMain()
    }

    /**
     * Unwraps data like the other methods but returns the API stream without applying ioToMain.
     */
    override fun getAllBrands(): Observable<List<CoordinateBrandModel>> {
        return coordinateApi
            .getBrands()
            .map { apiData -> apiData.data }
    }

    override fun getRelatedCoordinates(
        uuid: String,
        genreLv1Ids: String,
        genreLv2Ids: String,
        suggestKeyword: String?
    ): Observable<List<CoordinateModel>> {
        // Here ioToMain comes before map, so the data unwrap runs downstream of it rather than
        // before it.
        return coordinateApi
            .getRelatedCoordinates(
                uuid,
                genreLv1Ids,
                genreLv2Ids,
                suggestKeyword
            ).ioToMain()
            .map { apiData -> apiData.data }
    }

    override fun uploadImage(
        uuid: String,
        params: Map<String, *>?
    ): Observable<CoordinateImageModel> {
        // A null params map is passed on as null, not as an empty map.
        return imageApi
            .registerCoordinateItem(uuid, params?.toParams())
            .map { apiData -> apiData.data }
            .ioToMain()
    }

    override fun updateCoordinate(
        uuid: String,
        requestBody: RequestBody
    ): Observable<CoordinateModel> {
        return coordinateApi
            .updateCoordinate(uuid, 2, requestBody)
            .map { apiData -> apiData.data }
            .ioToMain()
    }

    /**
     * multipart image file
     *
     * @param image MultipartBody.Part
     * @param params map<String,Any>
     */
    override fun uploadImageFile(
        image: MultipartBody.Part?,
        params: Map<String, *>?
    ): Observable<CoordinateImageModel> {
        return imageApi
            .uploadCoordinateImage(image, params?.toParams())
            .map { apiData -> apiData.data }
            .ioToMain()

    }

    override fun createMannequin(requestBody: RequestBody): Observable<MannequinModel> {
        return mannequinModelApi
            .createMannequinTemplate(requestBody)
            .map { apiData -> apiData.data }
            .ioToMain()
    }

    override fun likeCoordinate(uuid: String): Observable<String> {
        return coordinateApi
            .likeCoordinate(uuid)
            .map { apiData -> apiData.data }
            .ioToMain()
    }

    override fun updateMannequin(uuid: String, requestBody: RequestBody): Observable<MannequinModel> {
        return mannequinModelApi
            .updateMannequinTemplate(uuid, requestBody)
            .map { apiData -> apiData.data }
            .ioToMain()
    }

    /**
     * params is non-null here, unlike in uploadImage and uploadImageFile, so toParams is applied
     * on every call.
     */
    override fun createCoordinate(
        mImage: MultipartBody.Part?,
        params: Map<String, *>
    ): Observable<CoordinateModel> {
        // The new coordinate goes up as the cdImage multipart post with its top image.
        return coordinateApi
            .uploadCdImage(2, mImage, params.toParams())
            .map { apiData -> apiData.data }
            .ioToMain()
    }

    override fun unlikeCoordinate(uuid: String): Observable<String> {
        return coordinateApi
            .unlikeCoordinate(uuid)
            .map { apiData -> apiData.data }
            .ioToMain()
    }

    /**
     * Returns the full ApiResponse rather than its data, so callers read the status and data
     * themselves.
     */
    override fun deleteCoordinate(uuid: String): Observable<ApiResponse<String>> {
        return coordinateApi
            .deleteCoordinate(uuid, 2)
            .ioToMain()
    }

    override fun deleteComment(uuid: String): Observable<ApiResponse<String>> {
        return commentApi.deleteCoordinateComment(uuid).ioToMain()
    }

    /**
     * A missing meta leaves both sid and rtg null in the container, while the item list is taken
     * from data unchanged.
     */
    override fun getRecommendedItems(uuid: String): Observable<RecommendedItemsContainer> {
        return coordinateApi
            .getSimilarItems(uuid)
            .ioToMain()
            .map { apiData-> RecommendedItemsContainer(apiData.data, apiData.meta?.sid, apiData.meta?.rtg) }
    }

    /**
     * Retrofit's part and field maps are typed Map<String, Object>; the callers hand any map of
     * values, which goes on as it is.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, *>.toParams(): Map<String, Any> = this as Map<String, Any>
}
