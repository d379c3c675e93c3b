/*
 * Adapter for a checkable list of collection entries, in which each row shows an image, name,
 * price and a radio button. The checked state is worked out from three things: the entry's own
 * isInCollection flag, the ids the user has added, and the ids the user has removed. Tapping a row
 * moves its id between the two sets and adjusts selectedCount. It then marks the adapter changed,
 * asks the activity to rebuild its options menu and redraws the list. setItems must be called
 * before rows are bound, because getView and onClick index into items directly.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvilio.room.R;
import com.valvilio.room.common.list.CollectListActivity;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.PictureModel;

import java.util.HashSet;
import java.util.List;

public class CollectAdapter2 extends BaseAdapter implements View.OnClickListener {

  public final Activity activity;
  public final ImageLoader3 imageLoader;
  public final LayoutInflater inflater;
  public boolean fixedSelection;
  public List<CollectModel> items;
  /**
   * Ids held as strings from String.valueOf(getId()), so both sets must use that same form when
   * they are passed in.
   */
  public HashSet<String> selectedIds;
  public HashSet<String> deselectedIds;
  /**
   * Running count kept by onClick, starting from the value passed in; it is not recomputed from
   * the sets.
   */
  public int selectedCount;
  public boolean changed;

  public CollectAdapter2(CollectListActivity activity, ImageLoader3 imageLoader, int selectedCount, boolean fixedSelection, List<String> selectedIds, List<String> deselectedIds) {
    this.activity = activity;
    inflater = LayoutInflater.from(activity);
    this.imageLoader = imageLoader;
    this.fixedSelection = fixedSelection;
    if (selectedIds != null) {
      this.selectedIds = new HashSet<>(selectedIds);
    } else {
      this.selectedIds = new HashSet<>();
    }
    if (deselectedIds != null) {
      this.deselectedIds = new HashSet<>(deselectedIds);
    } else {
      this.deselectedIds = new HashSet<>();
    }
    this.selectedCount = selectedCount;
  }

  public HashSet<String> getSelectedIds() {
    return selectedIds;
  }

  public List<CollectModel> getItems() {
    return items;
  }

  public int getSelectedCount() {
    return selectedCount;
  }

  public HashSet<String> getDeselectedIds() {
    return deselectedIds;
  }

  // With a fixed selection only explicitly selected ids count as checked.
  public final boolean isChecked(CollectModel information) {
    String id = String.valueOf(information.getId());
    if (fixedSelection) {
      return selectedIds.contains(id);
    } else {
      // Example: an entry already in the collection whose id is in deselectedIds is unchecked,
      // unless its id is also in selectedIds.
      return (information.isInCollection() && !deselectedIds.contains(id)) || selectedIds.contains(id);
    }
  }

  public boolean isChanged() {
    return changed;
  }

  public boolean hasCheckedItem() {
    // Uses getCount, so a null item list gives false rather than throwing.
    for (int position = 0; position < getCount(); position++) {
      CollectModel information = items.get(position);
      if (isChecked(information)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    if (items != null && position < items.size()) {
      return items.get(position);
    } else {
      return null;
    }
  }

  @Override
  public long getItemId(int position) {
    if (items != null && position < items.size()) {
      return items.get(position).getId();
    } else {
      return 0;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CollectModel information = items.get(position);
    PictureModel topImage = information.getImageTop();
    View view = convertView;
    if (view == null) {
      CollectItemBinding binding = CollectItemBinding.inflate(inflater, parent, false);
      view = binding.getRoot();
      // The untagged slot holds the ViewHolder, while the keyed tags below hold the entry and
      // position; these are separate slots, so setting one does not clear the other.
      view.setTag(new ViewHolder(binding));
    }
    ViewHolder holder = (ViewHolder) view.getTag();

    view.setTag(R.id.tag_item_id, information);
    // Rewritten on every bind because recycled views move to other positions, and onClick reads
    // this position back.
    view.setTag(R.id.tag_item_position, position);

    if (topImage != null) {
      imageLoader.with(activity).load(topImage.getUrl()).placeholder(R.drawable.common_no_image).into(holder.image);
    } else {
      holder.image.setImageResource(R.drawable.common_no_image);
    }

    String title = information.getItem().getName();
    holder.title.setText(title);

    String price = AppUtils.formatPrice(activity.getResources(), information.getItem().getPrice(), information.getItem().getHasPriceRange());
    holder.price.setText(price);

    holder.checkBox.setVisibility(View.VISIBLE);
    holder.checkBox.setChecked(isChecked(information));

    view.setOnClickListener(this);

    return view;
  }

  public void setItems(List<CollectModel> items) {
    this.items = items;
  }

  @Override
  public void onClick(View v) {
    // Example: tapping a checked in-collection entry with id 7 puts "7" into deselectedIds and
    // decrements the count; tapping it again moves it back.
    int position = (int) v.getTag(R.id.tag_item_position);
    CollectModel information = items.get(position);
    String id = String.valueOf(information.getId());
    if (isChecked(information)) {
      if (selectedIds.contains(id)) {
        selectedIds.remove(id);
      }
      if (!deselectedIds.contains(id)) {
        deselectedIds.add(id);
      }
      selectedCount--;
      changed = true;
      activity.invalidateOptionsMenu();
    } else {
      // At most 100 items can be selected.
      if (selectedCount < 100) {
        if (!selectedIds.contains(id)) {
          selectedIds.add(id);
        }
        if (deselectedIds.contains(id)) {
          deselectedIds.remove(id);
        }
        selectedCount++;
        changed = true;
        activity.invalidateOptionsMenu();
      }
    }
    // Redraws every row, so the radio button reflects the new state through isChecked.
    notifyDataSetChanged();
  }

  public class ViewHolder {
    public final ImageView image;
    public final TextView title;
    public final TextView price;
    public final RadioButton checkBox;

    public ViewHolder(CollectItemBinding binding) {
      image = binding.itemImage;
      title = binding.itemName;
      price = binding.itemPrice;
      checkBox = binding.itemCheck;
    }
  }
}
