/*
 * Exposes a list of FilterModel groups, each with an optional child list, to an expandable list
 * view. Subclasses supply the group and child views, using the inflater prepared from the context.
 * Positions double as ids, and a group with no child list counts as having no children.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import androidx.annotation.NonNull;

import com.valvilio.room.model.FilterModel;

import java.util.List;

public abstract class FilterExpandableAdapter extends BaseExpandableListAdapter {

    public final List<FilterModel> groups;
    public final Context context;
    public final LayoutInflater inflater;

    public FilterExpandableAdapter(@NonNull List<FilterModel> groups, Context context) {
        this.groups = groups;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public FilterModel getChild(int groupPosition, int childPosition) {
        // A null child list gives null, while a non-null list still throws on an out-of-range
        // index.
        if (groups.get(groupPosition).getChild() != null) {
            return groups.get(groupPosition).getChild().get(childPosition);
        }

        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).getChild() != null) {
            return groups.get(groupPosition).getChild().size();
        }

        return 0;
    }

    @Override
    public FilterModel getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null group list reports zero groups.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, so group 2, child 0 has child id 0.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
