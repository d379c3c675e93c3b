/*
 * Renders a two-level filter list in which each group shows its title and current selection, and
 * each child row shows a choice with a check mark. Selection state lives on the FilterModel groups
 * themselves (getSelected), so rebinding after that state changes refreshes the display. A group
 * with no child list is drawn differently: it gets a right arrow and lists the names of the
 * categories passed to the constructor.
 */
package com.valvilio.room.search.search_result.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.valvilio.room.R;
import com.valvilio.room.model.FilterModel;
import com.valvilio.room.model.RoomCategoryModel;

import java.util.List;

public class CategoryFilterAdapter extends FilterAdapter {

    /**
     * Categories whose names summarize a group that has no child list; may be null or empty.
     */
    private final List<RoomCategoryModel> categories;

    public CategoryFilterAdapter(List<FilterModel> groups, Context context, List<RoomCategoryModel> categories) {
        super(groups, context);
        this.categories = categories;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FilterModel parentInfo = null;
        FilterModel filterModel = null;

        // The group's current selection; children are matched against it by name.
        parentInfo = groups.get(groupPosition).getSelected();
        if (groups.get(groupPosition).getChild() != null) {
            filterModel = groups.get(groupPosition).getChild().get(childPosition);
        }

        // Reuses the recycled row when the list supplies one; otherwise inflates a new one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_filter_child, parent, false);
        }

        if (filterModel != null) {
            TextView tvChild = ButterKnife.findById(convertView, R.id.tv_child);
            tvChild.setText(filterModel.getName());

            ImageView imageView = ButterKnife.findById(convertView, R.id.iv_check_image);

            // With a selection, only the child whose name equals it gets a visible check and pink
            // text. Every other child is reset to an invisible check and the unselected color,
            // which matters because rows are recycled.
            if (parentInfo != null) {
                imageView.setVisibility(parentInfo.getName().equals(filterModel.getName()) ? View.VISIBLE : View.INVISIBLE);
                if (groups.get(groupPosition).getSelected() != null && groups.get(groupPosition).getSelected().getName().equals(groups.get(groupPosition).getChild().get(childPosition).getName())) {
                    tvChild.setTextColor(context.getResources().getColor(R.color.room_pink));
                } else {
                    tvChild.setTextColor(context.getResources().getColor(R.color.filter_text_unselected));
                }
            } else {
                // With no selection, no child is marked.
                imageView.setVisibility(View.INVISIBLE);
                tvChild.setTextColor(context.getResources().getColor(R.color.filter_text_unselected));
            }
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        final FilterModel filterModel = groups.get(groupPosition);
        List<FilterModel> childList = filterModel.getChild();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_filter_parent, parent, false);
        }
        TextView tvFilterTitle = ButterKnife.findById(convertView, R.id.tv_filter_parent_title);
        tvFilterTitle.setText(filterModel.getName());
        TextView tvFilterSeleted = ButterKnife.findById(convertView, R.id.tv_filter_parent_selected);
        // The selection text is pink when it differs from the first child's name, and also when
        // there are no children, so picking the first child shows it in the unselected color.
        if (filterModel.getSelected() != null) {
            tvFilterSeleted.setText(filterModel.getSelected().getName());
            if (childList == null || childList.isEmpty() || !filterModel.getSelected().getName().equals(childList.get(0).getName())) {
                tvFilterSeleted.setTextColor(context.getResources().getColor(R.color.room_pink));
            } else {
                tvFilterSeleted.setTextColor(context.getResources().getColor(R.color.filter_text_unselected));
            }
        } else {
            tvFilterSeleted.setText(null);
            tvFilterSeleted.setTextColor(context.getResources().getColor(R.color.filter_text_unselected));
        }

        ImageView indicator = ButterKnife.findById(convertView, R.id.iv_menu_group_indicator);

        // The arrow reflects whether the group is expanded.
        if (isExpanded) {
            indicator.setImageResource(R.drawable.ic_arrow_up);
        } else {
            indicator.setImageResource(R.drawable.ic_arrow_down);
        }

        // A group with a null child list overrides both the arrow and the text set above.
        if (childList == null) {
            indicator.setImageResource(R.drawable.ic_arrow_right);
            if (categories != null && !categories.isEmpty()) {
                // Joins the category names pairwise with a comma, so the names A, B and C reduce
                // to A, B, C.
                tvFilterSeleted.setText(Stream.of(categories).map(RoomCategoryModel::getName).reduce(CategoryFilterAdapter::joinNames).orElse(""));
                tvFilterSeleted.setTextColor(context.getResources().getColor(R.color.room_pink));
            } else {
                tvFilterSeleted.setText(null);
            }
        }

        return convertView;
    }

    /**
     * Reducer for the category summary: concatenates two names with a comma and a space.
     */
    private static String joinNames(String n1, String n2) {
        return n1 + ", " + n2;
    }
}
