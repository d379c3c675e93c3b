package com.valvilio.room.coordinate.detail.items;

import com.valvilio.room.services.api.ItemApi;

public final class CoordinateItemPresenter_MembersInjector {
  /**
   * Assigns the field directly, so the presenter's itemApi must stay non-private under this name.
   */
  public static void injectItemApi(CoordinateItemPresenter instance, ItemApi itemApi) {
    instance.itemApi = itemApi;
  }
}
