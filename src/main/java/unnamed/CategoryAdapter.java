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
    public List<RoomCategoryModel> categories;
    public final LayoutInflater inflater;

    public CategoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setCategories(List<RoomCategoryModel> categories) {
        this.categories = categories;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every row reports disabled, so no row is selectable or clickable.
     */
    @Override
    public boolean isEnabled(int i) {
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
    public Object getItem(int i) {
        // Returns null when no list is set or the index is past the end.
        return (this.categories == null || i >= this.categories.size()) ? null : this.categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns -1 when no list is set or the index is past the end.
        return (this.categories == null || i >= this.categories.size()) ? -1 : (long) this.categories.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled view when one is passed, inflating only when none exists.
        if (view == null) {
            view = this.inflater.inflate(R.layout.cell_profile_interest, viewGroup, false);
        }
        // Unlike getItem, this line assumes a non-null list and an in-range index.
        Integer drawable = GenreIcons.INSTANCE.getGenreIconMap().get(this.categories.get(i).getId());
        // The icon is set only when the category id has an entry in the genre map and the view
        // holds an ImageView with that ID.
        if (drawable != null) {
            View findViewById = view.findViewById(R.id.iv_interest_icon);
            if (!(findViewById == null || !(findViewById instanceof ImageView)  )) {
            ((ImageView) findViewById).setImageResource(drawable.intValue());
            }
        }
        return view;
    }
}
