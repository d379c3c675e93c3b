/*
 * Contract between a coordinate filter screen and its presenter: the presenter loads filters,
 * reads an Intent and applies the choices, while the view shows three filter kinds and exposes its
 * view model.
 */
package com.valvilio.room.common.coordinates.filter;

import android.content.Intent;

import com.valvilio.room.common.mvp.core.CoreMvp;

public interface CoordinateFilterMVP {
  interface Presenter extends CoreMvp.Presenter {
    void loadFilters();

    void handleIntent(Intent intent);

    void applyFilters();
  }

  interface View extends CoreMvp.View {
    void showCategoryFilter();

    void showPublicRangeFilter();

    void showGenreFilter();

    CoordinateFilterViewModel getFilterViewModel();

    void applyIntent(Intent intent);
  }
}
