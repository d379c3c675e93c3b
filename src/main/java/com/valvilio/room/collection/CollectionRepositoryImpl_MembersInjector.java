/*
 * Static helpers that assign each of CollectionRepositoryImpl's four injected API fields one at a
 * time, so the dependency graph can set them from outside the class.
 */
package com.valvilio.room.collection;

import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.CollectionApi;
import com.valvilio.room.services.api.CommentApi;
import com.valvilio.room.services.api.LikeApi;

public final class CollectionRepositoryImpl_MembersInjector {
  /**
   * Each setter overwrites its field unconditionally, even with null.
   */
  public static void injectCollectApi(CollectionRepositoryImpl instance, CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectCollectionApi(CollectionRepositoryImpl instance,
      CollectionApi collectionApi) {
    instance.collectionApi = collectionApi;
  }

  public static void injectCommentApi(CollectionRepositoryImpl instance, CommentApi commentApi) {
    instance.commentApi = commentApi;
  }

  public static void injectLikeApi(CollectionRepositoryImpl instance, LikeApi likeApi) {
    instance.likeApi = likeApi;
  }
}
