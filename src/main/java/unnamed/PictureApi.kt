package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.PictureModel
import com.valvilio.room.model.coordinate.CoordinateImageModel
import io.reactivex.Observable

interface PictureApi {

    /**
     * The three upload methods share the "image" path. They differ in return type and in whether
     * an Authorization header is sent.
     */
    @Da1("image")
    @jX0
    fun uploadPictureObservable(
            @Nb1 image: kX0.c,
            @Ob1 params: Map<String, @JvmSuppressWildcards Any>): ez<ApiResponse<PictureModel>>

    @Da1("image")
    @jX0
    fun uploadPictureSingle(
            @Nb1 image: kX0.c,
            @Ob1 params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<PictureModel>>

    @Da1("image")
    @jX0
    fun uploadPictureWithAuth(
            @xy0("Authorization") token: String,
            @Nb1 image: kX0.c,
            @Ob1 params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<PictureModel>>

    /**
     * pictureId is nullable, so callers can omit the id.
     */
    @Da1("image")
    @zs0
    fun fetchPictureSingle(@uo0("picture_id") pictureId: Long?, @wo0 params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<PictureModel>>

    @Da1("image")
    @zs0
    fun fetchPictureObservable(@uo0("picture_id") pictureId: Long?, @wo0 params: Map<String, @JvmSuppressWildcards Any>): ez<ApiResponse<PictureModel>>

    /**
     * Being suspend, this returns the response directly rather than a wrapped stream.
     */
    @Da1("image/coordinate")
    @jX0
    suspend fun fetchCoordinateImage(
            @Nb1 image: kX0.c,
            @Ob1 params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<CoordinateImageModel>

    @Da1("image/coordinateItemByUuid")
    @zs0
    fun fetchCoordinateItemByUuid(@uo0("picture_uuid") uuid: String,
                                  @wo0 params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<CoordinateImageModel>>
}
