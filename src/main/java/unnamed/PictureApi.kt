/*
 * Declares Retrofit POST calls for uploading images and sending image-related form data. Multipart
 * calls send one file part plus extra parts from a map, and form calls send a picture id or uuid
 * plus extra fields. Six calls return RxJava Observables of ApiResponse, while the coordinate
 * image call suspends and returns its ApiResponse directly.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.PictureModel
import com.valvilio.room.model.coordinate.CoordinateImageModel
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface PictureApi {

    @POST("image")
    @Multipart
    fun uploadPictureObservable(
            @Part image: MultipartBody.Part,
            @PartMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<PictureModel>>

    @POST("image")
    @Multipart
    fun uploadPictureSingle(
            @Part image: MultipartBody.Part,
            @PartMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<PictureModel>>

    /**
     * The token is sent as the Authorization header exactly as given, so the caller supplies any
     * scheme prefix.
     */
    @POST("image")
    @Multipart
    fun uploadPictureWithAuth(
            @Header("Authorization") token: String,
            @Part image: MultipartBody.Part,
            @PartMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<PictureModel>>

    @POST("image")
    @FormUrlEncoded
    fun fetchPictureSingle(@Field("picture_id") pictureId: Long?, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<PictureModel>>

    @POST("image")
    @FormUrlEncoded
    fun fetchPictureObservable(@Field("picture_id") pictureId: Long?, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<PictureModel>>

    /**
     * This must be called from a coroutine, and failures are thrown rather than emitted.
     */
    @POST("image/coordinate")
    @Multipart
    suspend fun fetchCoordinateImage(
            @Part image: MultipartBody.Part,
            @PartMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<CoordinateImageModel>

    @POST("image/coordinateItemByUuid")
    @FormUrlEncoded
    fun fetchCoordinateItemByUuid(@Field("picture_uuid") uuid: String,
                                  @FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<CoordinateImageModel>>
}
