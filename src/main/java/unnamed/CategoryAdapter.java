/*
 * Supplies a list of category models to an AdapterView, inflating one profile-interest cell per
 * category and setting the cell's icon from the genre icon map, keyed by category id. The list
 * arrives later through setCategories. Every row reports itself disabled, so none respond to
 * clicks or selection.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvilio.room.R;
import com.valvilio.room.model.RoomCategoryModel;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    /**
     * Null until setCategories runs; getCount, getItem and getItemId treat null as an empty list.
     */
    public List<RoomCategoryModel> categories;
    public final LayoutInflater inflater;

    public CategoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps a reference to the given list rather than a copy, so later changes to that list show
     * up here.
     */
    public void setCategories(List<RoomCategoryModel> categories) {
        this.categories = categories;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        if (this.categories != null) {
            return this.categories.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing; e.g. with 3 categories,
        // position 3 returns null.
        return (this.categories == null || position >= this.categories.size()) ? null : this.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The same bounds rule yields -1 instead of an id; e.g. with no list set, every position
        // gives -1.
        return (this.categories == null || position >= this.categories.size()) ? -1 : (long) this.categories.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.cell_profile_interest, parent, false);
        }
        // A recycled convertView is reused as is; when the map has no entry for this id, the image
        // view keeps whatever image it already shows.
        Integer drawable = GenreIcons.INSTANCE.getGenreIconMap().get(this.categories.get(position).getId());
        if (drawable != null) {
            View iconView = convertView.findViewById(R.id.iv_interest_icon);
            if (!(iconView == null || !(iconView instanceof ImageView)  )) {
            ((ImageView) iconView).setImageResource(drawable.intValue());
            }
        }
        return convertView;
    }
}
