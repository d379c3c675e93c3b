/*
 * ListView adapter that shows a list of RoomCategoryModel items, each as an inflated cell whose
 * icon comes from CategoryUtils' id-to-icon map. setCategories replaces the list, and a null list
 * counts as empty. Every row reports itself disabled.
 */
package com.valvilio.room.common.genre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvilio.room.R;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.utils.CategoryUtils;

import java.util.List;

public class InterestListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    List<RoomCategoryModel> categories;

    public InterestListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setCategories(List<RoomCategoryModel> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // An index past the end yields null instead of throwing; for example, with 3 categories
        // getItem(3) returns null.
        return (categories != null && i < categories.size()) ? categories.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // -1 stands for a missing item, using the same bounds check as getItem.
        return (categories != null && i < categories.size()) ?
                categories.get(i).getId() : -1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View cell = view;
        if (cell == null) {
            // Only a null cell inflates a new layout, not attached to the parent because the
            // ListView adds it; a recycled cell is reused as is.
            cell = inflater.inflate(2131492968, viewGroup, false);
        }

        // categories is read without a null check; with a null list getCount is 0, so ListView
        // asks for no row.
        Integer iconResId = CategoryUtils.INSTANCE.getCategoryIconIds()
                .get(categories.get(i).getId());
        // A category without an icon mapping shows no icon.
        View iconView = cell.findViewById(R.id.iv_interest_icon);
        if (iconView != null && iconView instanceof ImageView) {
            // Clearing the drawable stops a recycled cell from keeping the previous row's icon.
            if (iconResId != null) {
                ((ImageView) iconView).setImageResource(iconResId);
            } else {
                ((ImageView) iconView).setImageDrawable(null);
            }
        }

        return cell;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView consult isEnabled for each row, and that also returns
        // false.
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        return false;
    }
}
