/*
 * Builds the search filter menus and maps a count back onto a menu selection. createFilters turns
 * string resources into FilterModel parents whose children are array entries, with the first child
 * selected by default. parseCountFromName and selectMatchingChild compare counts by the digits in
 * a name only. The injected Context must exist before createFilters runs, and the constructor
 * makes sure of that.
 */
package unnamed;

import android.content.Context;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.model.FilterModel;
import com.valvilio.room.search.search_result.filter.SearchFilterFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class FilterMenuFactory {

    @Inject
    public Context context;

    public FilterMenuFactory() {
        // Fills context through injection; without it, every resource lookup in createFilters
        // would fail on a null context.
        RoomApp.netComponent.inject(this);
    }

    public List<FilterModel> createFilters(SearchFilterFragment.FilterType type) {
        List<FilterModel> filters = new ArrayList<>();

        // USER gets follower-count, item-count and interest-genre filters; any other type gets
        // like, collect and comment count filters.
        if (type.equals(SearchFilterFragment.FilterType.USER)) {
            FilterModel models = new FilterModel();
            models.setName(context.getString(R.string.search_follower_count));
            models.setChild(toFilterModels(Arrays.asList(context.getResources().getStringArray(R.array.search_user_follower_count))));
            // The first array entry starts selected; an empty resource array would make get(0)
            // throw IndexOutOfBoundsException.
            models.setSelected(models.getChild().get(0));
            filters.add(models);

            models = new FilterModel();
            models.setName(context.getString(R.string.search_item_count));
            models.setChild(toFilterModels(Arrays.asList(context.getResources().getStringArray(R.array.search_user_item_count))));
            models.setSelected(models.getChild().get(0));
            filters.add(models);

            // The genre filter gets a name only, with no children or selection set here.
            models = new FilterModel();
            models.setName(context.getString(R.string.search_interest_genre));
            filters.add(models);

        } else {
            FilterModel models = new FilterModel();
            models.setName(context.getString(R.string.search_like_count));
            models.setChild(toFilterModels(Arrays.asList(context.getResources().getStringArray(R.array.search_item_like_count))));
            models.setSelected(models.getChild().get(0));
            filters.add(models);

            models = new FilterModel();
            models.setName(context.getString(R.string.search_collect_count));
            models.setChild(toFilterModels(Arrays.asList(context.getResources().getStringArray(R.array.search_item_collect_count))));
            models.setSelected(models.getChild().get(0));
            filters.add(models);

            models = new FilterModel();
            models.setName(context.getString(R.string.search_comment_count));
            models.setChild(toFilterModels(Arrays.asList(context.getResources().getStringArray(R.array.search_item_comment_count))));
            models.setSelected(models.getChild().get(0));
            filters.add(models);
        }

        return filters;
    }

    public List<FilterModel> toFilterModels (List<String> names) {
        List<FilterModel> models = new ArrayList<>();

        for (String name : names) {
            FilterModel model = new FilterModel();
            model.setName(name);
            models.add(model);
        }

        return models;
    }

    public Long parseCountFromName(FilterModel filter) {
        Long counts = 0L;
        // Every non-digit is removed: "1,000+" becomes "1000" and gives 1000, while a name with no
        // digits gives "" and returns 0. More digits than a long can hold make Long.valueOf throw
        // NumberFormatException.
        String filterName = filter.getName().replaceAll("[^0-9]", ""); // parse count

        if (filterName.equals("")) {
            return counts;
        }

        return Long.valueOf(filterName);
    }

    public Long selectMatchingChild (FilterModel filter, Long counts) {

        // counts is unboxed here, so null throws NullPointerException; zero selects the first
        // child.
        if (counts == 0) {
            filter.setSelected(filter.getChild().get(0));
            return counts;
        }

        for (FilterModel child : filter.getChild()) {
            // Only digits are compared, so counts 1000 matches a child named "1,000+". The first
            // match wins, and if nothing matches the previous selection is kept; counts is always
            // returned unchanged.
            String childCount = child.getName().replaceAll("[^0-9]", ""); // parse count

            if (childCount.equals(String.valueOf(counts))) {
                filter.setSelected(child);
                break;
            }

        }

        return counts;
    }
}
