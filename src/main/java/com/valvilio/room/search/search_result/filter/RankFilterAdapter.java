/*
 * Renders the rank filter as a group header that summarizes the chosen ranks, with child rows that
 * each show a rank label, an optional icon and a radio button. The chosen ranks come from the
 * selectedRanks list and are matched against each child's name. Labels and icons are looked up by
 * that name in CategoryUtils maps.
 */
package com.valvilio.room.search.search_result.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvilio.room.R;
import com.valvilio.room.model.FilterModel;
import com.valvilio.room.utils.CategoryUtils;

import java.util.List;

public class RankFilterAdapter extends FilterAdapter {

    /**
     * Names of the chosen ranks. The list is held by reference, so it must be non-null, and any
     * later changes by its owner show up on the next rebind.
     */
    private final List<String> selectedRanks;

    public RankFilterAdapter(List<FilterModel> groups, Context context, List<String> selectedRanks) {
        super(groups, context);

        this.selectedRanks = selectedRanks;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FilterModel filterModel = null;

        if (groups.get(groupPosition).getChild() != null) {
            filterModel = groups.get(groupPosition).getChild().get(childPosition);
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_rank_filter, parent, false);
        }

        if (filterModel != null) {
            TextView tvRankName = ButterKnife.findById(convertView, R.id.tv_rank_name);
            // The child's name is a key into the label map, so the displayed text is the mapped
            // label, not the name itself.
            tvRankName.setText(CategoryUtils.getRankLabelNames().get(filterModel.getName()));
            // The icon is set only when the name maps to a resource id, which avoids unboxing a
            // null Integer.
            if (filterModel.getName() != null && CategoryUtils.getRankLabelResIds().get(filterModel.getName()) != null) {
                ImageView ivRankImage = ButterKnife.findById(convertView, R.id.iv_user_rank_image);
                ivRankImage.setImageResource(CategoryUtils.getRankLabelResIds().get(filterModel.getName()));
            }

            RadioButton rbRank = ButterKnife.findById(convertView, R.id.rb_rank_check);

            boolean selected = false;
            // The radio button is checked exactly when the child's name is in selectedRanks.
            if (!selectedRanks.isEmpty() && selectedRanks.contains(filterModel.getName())) {
                selected = true;
            }
            rbRank.setChecked(selected);
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        final FilterModel filterModel = groups.get(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_filter_parent, parent, false);
        }
        TextView tvFilterTitle = ButterKnife.findById(convertView, R.id.tv_filter_parent_title);
        tvFilterTitle.setText(filterModel.getName());
        TextView tvFilterSeleted = ButterKnife.findById(convertView, R.id.tv_filter_parent_selected);
        // The header lists the labels of all selected ranks in list order, separated by commas.
        // For ranks r1 and r2, i=0 appends r1's label and a comma, and i=1 appends only r2's label
        // because it is the last index.
        if (!selectedRanks.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedRanks.size(); i++) {
                sb.append(CategoryUtils.getRankLabelNames().get(selectedRanks.get(i)));

                if (i != selectedRanks.size() - 1) {
                    sb.append(", ");
                }
            }
            tvFilterSeleted.setText(sb.toString());
            tvFilterSeleted.setTextColor(context.getResources().getColor(R.color.room_pink));
        } else {
            // With no ranks selected, the summary is left empty.
            tvFilterSeleted.setText(null);
        }

        ImageView indicator = ButterKnife.findById(convertView, R.id.iv_menu_group_indicator);

        // The arrow reflects whether the group is expanded.
        if (isExpanded) {
            indicator.setImageResource(R.drawable.ic_arrow_up);
        } else {
            indicator.setImageResource(R.drawable.ic_arrow_down);
        }

        return convertView;
    }
}
