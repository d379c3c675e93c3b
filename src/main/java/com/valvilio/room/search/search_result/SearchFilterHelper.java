package com.valvilio.room.search.search_result;

import android.content.Context;

import com.valvilio.room.RoomApp;
import com.valvilio.room.model.FilterModel;
import com.valvilio.room.search.search_result.filter.SearchFilterFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SearchFilterHelper {

    @Inject
    Context context;

    /**
     * Injection runs here, so context is set once construction returns. The app component must
     * already exist at that point.
     */
    public SearchFilterHelper() {
        RoomApp.getNetComponent().inject(this);
    }

    /**
     * Builds the filter groups for the given type. Each group built from an array starts with its
     * first option selected, so every string array must be non-empty. filterType must not be null.
     */
    final List<FilterModel> buildFilters(SearchFilterFragment.FilterType filterType) {
        List<FilterModel> filters = new ArrayList<>();
        String[] mCas;
        List<String> filterTypes;
        FilterModel filter;
        if (filterType.equals(SearchFilterFragment.FilterType.USER)) {
            mCas = context.getResources().getStringArray(2130903052);
            filterTypes = Arrays.asList(mCas);
            filter = new FilterModel();
            filter.setName(context.getString(2131821244));
            filter.setChild(toFilterModels(filterTypes));
            filter.setSelected(filter.getChild().get(0));
            filters.add(filter);

            mCas = context.getResources().getStringArray(2130903053);
            filterTypes = Arrays.asList(mCas);
            filter = new FilterModel();
            filter.setName(context.getString(2131821249));
            filter.setChild(toFilterModels(filterTypes));
            filter.setSelected(filter.getChild().get(0));
            filters.add(filter);

            filter = new FilterModel();
            filter.setName(context.getString(2131821247));
        } else {
            mCas = context.getResources().getStringArray(2130903051);
            filterTypes = Arrays.asList(mCas);
            filter = new FilterModel();
            filter.setName(context.getString(2131821250));
            filter.setChild(toFilterModels(filterTypes));
            filter.setSelected(filter.getChild().get(0));
            filters.add(filter);

            mCas = context.getResources().getStringArray(2130903049);
            filterTypes = Arrays.asList(mCas);
            filter = new FilterModel();
            filter.setName(context.getString(2131821240));
            filter.setChild(toFilterModels(filterTypes));
            filter.setSelected(filter.getChild().get(0));
            filters.add(filter);

            mCas = context.getResources().getStringArray(2130903050);
            filterTypes = Arrays.asList(mCas);
            filter = new FilterModel();
            filter.setName(context.getString(2131821241));
            filter.setChild(toFilterModels(filterTypes));
            filter.setSelected(filter.getChild().get(0));
        }
        // Both branches leave their last group in filter without adding it. This call adds it, so
        // each type yields three groups.
        filters.add(filter);
        return filters;
    }

    /**
     * One child per string, named by that string and kept in array order. An empty array gives an
     * empty list.
     */
    private static List<FilterModel> toFilterModels(List<String> filterTypes) {
        List<FilterModel> filters = new ArrayList<>();
        for (String type : filterTypes) {
            FilterModel filterModel = new FilterModel();
            filterModel.setName(type);
            filters.add(filterModel);
        }
        return filters;
    }

    /**
     * Only the digits of each child's name are compared, so "Store 123" matches categoryID 123. If
     * nothing matches, the current selection stays as it was. Returns categoryID unchanged.
     * categoryID must not be null, because the 0 check unboxes it.
     */
    static Long selectMatchingChild(FilterModel store, Long categoryID) {
        if (categoryID == 0L) {
            // 0 selects the first option
            store.setSelected(store.getChild().get(0));
        } else {
            FilterModel selectedFilter;
            for (FilterModel filterModel : store.getChild()) {
                selectedFilter = filterModel;
                String category = selectedFilter.getName().replaceAll("[^0-9]", "");
                if (category.equals(String.valueOf(categoryID))) {
                    store.setSelected(selectedFilter);
                    break;
                }
            }
        }
        return categoryID;
    }

    /**
     * Digits are taken from anywhere in the name and joined, so "A1-B2" gives 12. A name with no
     * digits gives 0. A digit run too large for a long makes Long.valueOf throw
     * NumberFormatException.
     */
    static Long parseIdFromName(FilterModel storeFilter) {
        String storeIdString = storeFilter.getName().replaceAll("[^0-9]", "");
        if (storeIdString.equals("")) {
            return 0L;
        }
        return Long.valueOf(storeIdString);
    }
}
