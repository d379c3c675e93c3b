/*
 * Fills the rows of an expandable filter list. Child rows show a label and icon looked up by name
 * in the GenreIcons maps, plus a checkbox. Group rows show the group name, the joined labels of
 * every selected name, and an arrow that shows whether the group is open. Both row types read the
 * same selectedNames list each time a row is built. groups, inflater and context come from
 * FilterExpandableAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvilio.room.R;
import com.valvilio.room.model.FilterModel;

import java.util.List;

public class FilterExpandableAdapter2 extends FilterExpandableAdapter {

    /**
     * The list is held by reference, not copied, so changes made by the caller appear the next
     * time rows are built. Its entries are keys into the label map, not labels.
     */
    public final List<String> selectedNames;

    /**
     * selectedNames must not be null, because both row builders call isEmpty on it.
     */
    public FilterExpandableAdapter2(@NonNull List<FilterModel> groups, Context context, List<String> selectedNames) {
        super(groups, context);
        this.selectedNames = selectedNames;
    }

    /**
     * Inflates a new row on every call; the passed-in view is not reused.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        FilterModel group = groups.get(groupPosition);
        FilterModel filterModel = null;
        // When the group has no child list, the row is returned inflated but left unfilled.
        if (group.getChild() != null) {
            filterModel = (FilterModel) group.getChild().get(childPosition);
        }
        ChildItemBinding binding = ChildItemBinding.inflate(inflater, viewGroup, false);
        if (filterModel != null) {
            binding.nameText.setText(GenreIcons.INSTANCE.getRankLabelMap().get(filterModel.getName()));
            // The icon value is unboxed to an int for setImageResource, so a missing entry must be
            // ruled out first; without one, the layout's own image stays.
            if (filterModel.getName() != null && GenreIcons.INSTANCE.getRankIconMap().get(filterModel.getName()) != null) {
                binding.iconImage.setImageResource(GenreIcons.INSTANCE.getRankIconMap().get(filterModel.getName()));
            }
            binding.checkBox.setChecked(!selectedNames.isEmpty() && selectedNames.contains(filterModel.getName()));
        }
        return binding.getRoot();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        FilterModel group = groups.get(groupPosition);

        GroupItemBinding binding = GroupItemBinding.inflate(inflater, viewGroup, false);
        // group name
        binding.titleText.setText(group.getName());

        // selected name
        TextView selectedNameTextView = binding.selectedText;
        // For selectedNames ["x","y"] this builds "labelX, labelY"; the separator is skipped only
        // after the last index. A name with no label appends "null".
        if (!selectedNames.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedNames.size(); i++) {
                String selectedName = selectedNames.get(i);
                sb.append(GenreIcons.INSTANCE.getRankLabelMap().get(selectedName));
                if (i != selectedNames.size() -1) {
                    sb.append(", ");
                }
            }
            String combinedSelectedNames = sb.toString();
            selectedNameTextView.setText(combinedSelectedNames);
            // Color is set only here; each row is freshly inflated, so an empty selection shows
            // the layout's default color.
            selectedNameTextView.setTextColor(context.getResources().getColor(R.color.room_pink));
        } else {
            selectedNameTextView.setText(null);
        }

        // arrow icon
        int arrowIconId = isExpanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down;
        binding.arrowImage.setImageResource(arrowIconId);

        return binding.getRoot();
    }
}
