/*
 * Backs a checkable list of collected items where tapping a row toggles its selection, tracking
 * choices as string ids in selectedIds and deselectedIds rather than on the items themselves.
 * isChecked combines those sets with each item's own collection flag. getView renders rows through
 * a tag-cached ViewHolder. onClick updates the sets, moves the running count within a ceiling of
 * 100, and refreshes both the options menu and the list.
 */
package com.valvilio.room.common.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvilio.room.R;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.PictureModel;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.List;

public class CollectListAdapter extends BaseAdapter implements View.OnClickListener {

    private final Activity activity;
    private final LayoutInflater inflater;
    private final Picasso picasso;
    public List<CollectModel> items;
    public HashSet<String> selectedIds;
    public HashSet<String> deselectedIds;
    /**
     * Number of currently selected items, seeded from initCount rather than computed from items,
     * and afterwards changed by one per effective click.
     */
    public int count;
    public boolean changed;
    private boolean selectAll;

    public CollectListAdapter(CollectListActivity activity, Picasso picasso, int initCount, boolean selectAll, List<String> cachedSelectedIds, List<String> cachedDeselectedIds) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.picasso = picasso;

        this.selectAll = selectAll;
        // Cached ids are copied into fresh sets, and a null list starts empty.
        this.selectedIds = cachedSelectedIds != null ? new HashSet<>(cachedSelectedIds) : new HashSet<>();
        this.deselectedIds = cachedDeselectedIds != null ? new HashSet<>(cachedDeselectedIds) : new HashSet<>();

        this.count = initCount;
    }

    /**
     * With selectAll, only explicit picks in selectedIds count as checked. Otherwise an item is
     * checked if it is already in the collection and not deselected, or if it was picked. For
     * example, an in-collection item whose id is in deselectedIds but not in selectedIds shows
     * unchecked.
     */
    public final boolean isChecked(CollectModel item) {
        String id = String.valueOf(item.getId());
        if (selectAll) {
            return selectedIds.contains(id); // exist in only selectedIds
        } else {
            return item.isInCollection() && !deselectedIds.contains(id) || selectedIds.contains(id);
        }
    }

    @Override
    public int getCount() {
        // A null items list reports zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (items != null && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (items != null && position < items.size()) ? items.get(position).getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectModel item = items.get(position);
        PictureModel image = item.getImageTop();
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(2131492944, parent, false);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();

        // The position stored under its own tag key is what onClick reads back to find the tapped
        // item.
        view.setTag(R.id.tag_item_id, item);
        view.setTag(R.id.tag_item_position, position);

        if (image != null) {
            picasso.load(image.getUrl())
                    .placeholder(2131230971)
                    .into(holder.itemIcon, null);
        } else {
            holder.itemIcon.setImageResource(2131230971);
        }

        holder.itemName.setText(item.getItem().getName());
        holder.itemShopName.setText(item.getContent());
        holder.itemPrice.setText(activity.getResources().getString(2131821182, item.getItem().getPrice()));

        holder.collectCheck.setVisibility(View.VISIBLE);
        holder.collectCheck.setChecked(isChecked(item));

        view.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Unchecking removes an explicit pick, or else records the id as deselected. Checking adds
        // to selectedIds only while count is below 100, so at 100 a tap on an unchecked row
        // changes nothing but still refreshes the list.
        int position = (Integer) v.getTag(R.id.tag_item_position);
        CollectModel item = items.get(position);
        String id = String.valueOf(item.getId());
        if (isChecked(item)) {
            if (selectedIds.contains(id)) {
                selectedIds.remove(id);
            } else if (!deselectedIds.contains(id)) {
                deselectedIds.add(id);
            }
            changed = true;
            count--;
            activity.invalidateOptionsMenu();
        } else {
            if (count < 100) {
                if (!selectedIds.contains(id)) {
                    selectedIds.add(id);
                }

                count++;
                changed = true;
                activity.invalidateOptionsMenu();
            }
        }

        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView itemIcon;
        TextView itemName;
        TextView itemShopName;
        TextView itemPrice;
        RadioButton collectCheck;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
