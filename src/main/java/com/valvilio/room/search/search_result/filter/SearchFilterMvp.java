/*
 * Contract between the search filter screen and its presenter: the view renders the filters and
 * exposes its view model, while the presenter builds FilterModel groups from filter strings and
 * applies the chosen filters.
 */
package com.valvilio.room.search.search_result.filter;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.FilterModel;

import java.util.List;

public interface SearchFilterMvp {
    interface View extends CoreMvp.View {

        void renderFilters();

        SearchFilterViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {

        List<FilterModel> buildFilters(List<String> filters);

        void apply();
    }
}
