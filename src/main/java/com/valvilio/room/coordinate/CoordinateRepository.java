/*
 * Declares the data operations behind the coordinate screens: reading brands, mannequins,
 * coordinates, comments, recommendations and related coordinates, and creating, updating,
 * deleting, liking and commenting. Every method returns an RxJava Observable, so results reach the
 * caller through subscription. Request payloads come in as OkHttp RequestBody or
 * MultipartBody.Part values that the caller builds, plus loosely typed parameter maps.
 */
package com.valvilio.room.coordinate;

import com.valvilio.room.model.coordinate.CoordinateBrandModel;
import com.valvilio.room.model.coordinate.CoordinateCommentModel;
import com.valvilio.room.model.coordinate.CoordinateImageModel;
import com.valvilio.room.model.coordinate.CoordinateModel;
import com.valvilio.room.model.coordinate.MannequinModel;
import com.valvilio.room.services.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.RecommendedItemsContainer;

public interface CoordinateRepository {

    Observable<List<CoordinateBrandModel>> getAllBrands();

    Observable<MannequinModel> getMannequin(long itemId);

    Observable<CoordinateModel> getCoordinate(String coordinateId);

    /**
     * Pages with a limit and a cursor string. The result keeps the ApiResponse wrapper instead of
     * a bare list, so callers see more than the comments.
     */
    Observable<ApiResponse<List<CoordinateCommentModel>>> getComments(String coordinateId, int limit, String cursor);

    Observable<CoordinateImageModel> uploadImage(String coordinateId, Map<String, ?> params);

    Observable<CoordinateModel> updateCoordinate(String coordinateId, RequestBody body);

    /**
     * Unlike uploadImage, this takes no coordinate id. The image is sent as a multipart file part
     * together with the extra params.
     */
    Observable<CoordinateImageModel> uploadImageFile(MultipartBody.Part file, Map<String, ?> params);

    Observable<MannequinModel> createMannequin(RequestBody body);

    Observable<MannequinModel> updateMannequin(String id, RequestBody requestBody);

    Observable<CoordinateModel> createCoordinate(MultipartBody.Part photo,
    											 Map<String, ?> params);

    Observable<ApiResponse<String>> deleteCoordinate(String coordinateId);

    /**
     * The similar items with the source ids (sid) and tags (rtg) of the response meta.
     */
    Observable<RecommendedItemsContainer> getRecommendedItems(String coordinateId);

    Observable<List<CoordinateModel>> getRelatedCoordinates(String coordinateId, String genreLv1Ids,
                                                            String genreLv2Ids, String category);

    Observable<CoordinateCommentModel> postComment(String coordinateId, String content);

    /**
     * Like the coordinate delete, the comment delete result stays wrapped in ApiResponse.
     */
    Observable<ApiResponse<String>> deleteComment(String commentId);

    Observable<String> likeCoordinate(String coordinateId);

    Observable<String> unlikeCoordinate(String coordinateId);
}
