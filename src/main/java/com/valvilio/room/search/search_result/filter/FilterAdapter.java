/*
 * Supplies the data side of an expandable filter list. Group count, children and ids come from a
 * list of FilterModel groups, each of which may hold a child list. Subclasses build the row views
 * using the protected groups, context and inflater.
 */
package com.valvilio.room.search.search_result.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import com.valvilio.room.model.FilterModel;

import java.util.List;

public abstract class FilterAdapter extends BaseExpandableListAdapter {

    protected final List<FilterModel> groups;
    protected final Context context;
    protected final LayoutInflater inflater;

    public FilterAdapter(List<FilterModel> filterModels, Context context) {
        this.groups = filterModels;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A group with a null child list has no children, so this returns null and
        // getChildrenCount returns 0.
        if (groups.get(groupPosition).getChild() != null) {
            return groups.get(groupPosition).getChild().get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so they identify a row only while the list stays unchanged.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).getChild() != null) {
            return groups.get(groupPosition).getChild().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as empty.
        return groups != null ? groups.size() : 0;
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
