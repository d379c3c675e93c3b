/*
 * Per-row state for one recommended item; the presenter treats a null item as nothing to show.
 */
package com.valvilio.room.collect.detail.recommend;

import com.valvilio.room.common.mvp.base.BaseViewModel;
import com.valvilio.room.model.RecommendItemModel;

public class RecommendItemViewModel extends BaseViewModel {

    public RecommendItemModel recommendItem;

}
