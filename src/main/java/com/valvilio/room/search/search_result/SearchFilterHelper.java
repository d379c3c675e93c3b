/*
 * Builds filter groups for the search result screen from string array resources and matches
 * options to numeric ids. buildFilters returns parent FilterModel groups whose children come from
 * toFilterModels, with the first child preselected. selectMatchingChild and parseIdFromName
 * compare ids by stripping every non-digit from option names. The constructor triggers context
 * injection, so resources are readable once construction ends.
 */
package com.valvilio.room.search.search_result;

import android.content.Context;

import com.valvilio.room.R;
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

    public SearchFilterHelper() {
        // Injection runs inside the constructor, so context is set before any buildFilters call on
        // this instance.
        RoomApp.getNetComponent().inject(this);
    }

    final List<FilterModel> buildFilters(SearchFilterFragment.FilterType filterType) {
        List<FilterModel> filters = new ArrayList<>();
        String[] options;
        List<String> filterTypes;
        FilterModel filter;
        // USER gets follower count, item count and interest genre groups; every other type gets
        // like, collect and comment count groups.
        if (filterType.equals(SearchFilterFragment.FilterType.USER)) {
            options = context.getResources().getStringArray(R.array.search_user_follower_count);
            filterTypes = Arrays.asList(options);
            filter = new FilterModel();
            filter.setName(context.getString(R.string.search_follower_count));
            filter.setChild(toFilterModels(filterTypes));
            // get(0) preselects the first option and throws IndexOutOfBoundsException if the
            // resource array is empty.
            filter.setSelected(filter.getChild().get(0));
            filters.add(filter);

            options = context.getResources().getStringArray(R.array.search_user_item_count);
            filterTypes = Arrays.asList(options);
            filter = new FilterModel();
            filter.setName(context.getString(R.string.search_item_count));
            filter.setChild(toFilterModels(filterTypes));
            filter.setSelected(filter.getChild().get(0));
            filters.add(filter);

            // The interest genre group gets a name only, with no children and no selection, and is
            // appended by the add after the branch.
            filter = new FilterModel();
            filter.setName(context.getString(R.string.search_interest_genre));
        } else {
            options = context.getResources().getStringArray(R.array.search_item_like_count);
            filterTypes = Arrays.asList(options);
            filter = new FilterModel();
            filter.setName(context.getString(R.string.search_like_count));
            filter.setChild(toFilterModels(filterTypes));
            filter.setSelected(filter.getChild().get(0));
            filters.add(filter);

            options = context.getResources().getStringArray(R.array.search_item_collect_count);
            filterTypes = Arrays.asList(options);
            filter = new FilterModel();
            filter.setName(context.getString(R.string.search_collect_count));
            filter.setChild(toFilterModels(filterTypes));
            filter.setSelected(filter.getChild().get(0));
            filters.add(filter);

            options = context.getResources().getStringArray(R.array.search_item_comment_count);
            filterTypes = Arrays.asList(options);
            filter = new FilterModel();
            filter.setName(context.getString(R.string.search_comment_count));
            filter.setChild(toFilterModels(filterTypes));
            // Not added here; the add after the if/else appends this third group.
            filter.setSelected(filter.getChild().get(0));
        }
        // Appends the last group built in whichever branch ran, giving three groups for either
        // filter type.
        filters.add(filter);
        return filters;
    }

    /**
     * Wraps each string as a FilterModel with only its name set, keeping the resource array's
     * order.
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
     * Selects the child whose name, reduced to digits, equals categoryID, and returns categoryID
     * unchanged. Example: categoryID 12 matches a child named "12 items", which strips to "12",
     * and the loop stops at the first match. With no match, the previous selection stays. A null
     * categoryID throws when unboxed for the 0 comparison.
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
     * Returns all digits in the name joined into one long, or 0 when there are none. For example,
     * "10-20" becomes 1020. A digit run too long for a long makes Long.valueOf throw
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
