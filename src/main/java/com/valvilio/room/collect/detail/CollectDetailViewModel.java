/*
 * Holds the state of the collect detail screen: the loaded collect, paging and loading flags, the
 * keyword, and LiveData streams for page, follow state, comments, recommendations, keyword,
 * loading and errors. Only setCollect raises a change notification; writing any field directly,
 * collect included, notifies nothing.
 */
package com.valvilio.room.collect.detail;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CommentModel;
import com.valvilio.room.model.RecommendItemModel;

import java.util.List;

public final class CollectDetailViewModel extends CoreViewModel {
  CollectModel collect;

  /**
   * Each MutableLiveData here starts with no value until one is set or posted.
   */
  MutableLiveData<Integer> pageLiveData = new MutableLiveData<>();

  MutableLiveData<Boolean> followLiveData = new MutableLiveData<>();

  MutableLiveData<List<CommentModel>> commentsLiveData = new MutableLiveData<>();

  MutableLiveData<List<RecommendItemModel>> recommendItemsLiveData = new MutableLiveData<>();

  MutableLiveData<String> keywordLiveData = new MutableLiveData<>();

  boolean hasNext;

  Long collectId;

  boolean isEditable;

  int pageIndex;

  String keyword;

  boolean isVisible = true;

  Integer pageNumber;

  int commentCount;

  boolean isLoading;

  /**
   * page starts at 1, while pageIndex starts at 0.
   */
  int page = 1;

  MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

  MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>();

  public final void setCollect(CollectModel collect) {
    this.collect = collect;
    // The notification fires after the field is written, so observers reading collect see the new
    // value.
    notifyPropertyChanged(5);
  }
}
