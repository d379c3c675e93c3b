/*
 * Declares the data calls for creating or editing a collect; each returns an RxJava Observable of
 * a model. Every method except getHashtags also takes the CreateCollectMvp.View, under the
 * parameter name storagePermission.
 */
package com.valvilio.room.collect.create;

import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.HashtagsModel;
import com.valvilio.room.model.ItemModel;
import com.valvilio.room.services.api.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

public interface CreateCollectRepository {
  Observable<CollectModel> saveCollect(long collectId, String title, String caption, String hashtags,
      CreateCollectMvp.View storagePermission);

  /**
   * Unlike getItem, the item is looked up by a String code and arrives wrapped in ApiResponse.
   */
  Observable<ApiResponse<ItemModel>> fetchItem(String itemCode,
      CreateCollectMvp.View storagePermission);

  Observable<ItemModel> getItem(long itemId, CreateCollectMvp.View storagePermission);

  /**
   * Item ids travel as one String, and indexes travel as a String-to-String map.
   */
  Observable<CollectModel> postCollect(String title, String caption, String imageId,
      String itemIds, Map<String, String> indexes,
      CreateCollectMvp.View storagePermission);

  Observable<CollectModel> getCollect(long collectId, CreateCollectMvp.View storagePermission);

  Observable<HashtagsModel> getHashtags();
}
