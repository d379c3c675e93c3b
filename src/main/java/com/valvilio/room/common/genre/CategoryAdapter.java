/*
 * Backs a grid of selectable categories. getView inflates a cell once, keeps its
 * CategoryViewHolder in the view tag, and rebinds the name, image and check overlays each time the
 * cell is reused. A click toggles the selected flag on the model in items, redraws that cell's
 * overlays and calls the InterestClickListener. Selection lives on the model objects rather than
 * on the views, so it survives recycling, and countSelected and isSelectionValid read it straight
 * from items.
 */
package com.valvilio.room.common.genre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvilio.room.RoomApp;
import com.valvilio.room.model.RoomCategoryModel;

import javax.inject.Inject;

import unnamed.ImageLoader3;
import unnamed.ItemCategoryBinding;
import unnamed.ModelListAdapter;

public class CategoryAdapter extends ModelListAdapter<RoomCategoryModel> implements View.OnClickListener {
    public final Context context;
    public final LayoutInflater inflater;
    public final InterestClickListener listener;
    @Inject
    public ImageLoader3 imageManager;

    public CategoryAdapter(Context context, InterestClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        // Field injection fills imageManager; it must run before the first getView, which loads
        // images through it.
        RoomApp.netComponent.inject(this);
    }

    public final int countSelected() {
        // With no items yet the count is 0, which makes isSelectionValid false.
        if (items == null) {
            return 0;
        }

        int count = 0;
        for (RoomCategoryModel item : items) {
            if (item.isSelected()) {
                count++;
            }
        }

        return count;
    }

    public boolean isSelectionValid() {
        final int selectedCount = countSelected();
        // Both ends are inclusive: 3 or 10 selected is valid, while 2 or 11 is not.
        return selectedCount >= 3 && selectedCount <= 10;
    }

    /**
     * Shows or hides all three check overlays together, so they always agree for one cell.
     */
    public final void bindViewState(CategoryViewHolder holder, RoomCategoryModel category) {
        if (category.isSelected()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkBackground.setVisibility(View.VISIBLE);
            holder.checkBorder.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.checkBackground.setVisibility(View.GONE);
            holder.checkBorder.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final ItemCategoryBinding binding = ItemCategoryBinding.inflate(inflater, parent, false);
            final CategoryViewHolder holder = new CategoryViewHolder(binding);
            convertView = binding.getRoot().getRootView();
            // The adapter itself is the click listener for every cell; the holder in the tag tells
            // onClick which item was hit.
            convertView.setOnClickListener(this);
            convertView.setTag(holder);
        }

        final CategoryViewHolder holder = (CategoryViewHolder) convertView.getTag();
        // Refreshed on every bind because a recycled cell can now show a different position.
        holder.position = position;

        final RoomCategoryModel category = items.get(position);
        bindViewState(holder, category);

        holder.nameText.setText(category.getName());
        imageManager.with(context)
                .load(category.getImage().getUrl())
                .centerCrop()
                .into(holder.image);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        CategoryViewHolder holder = (CategoryViewHolder) view.getTag();
        // -1 is the holder's starting value, so a cell that has never been bound ignores clicks.
        if (holder.position != -1) {
            RoomCategoryModel category = items.get(holder.position);
            boolean selected = !category.isSelected();
            // The toggle writes to the model, not the view, so a later getView or countSelected
            // sees it; only this cell is redrawn, not the whole list.
            category.setSelected(selected);
            bindViewState(holder, category);
            if (listener != null) {
                listener.onInterestClicked();
            }
        }
    }

    public interface InterestClickListener {
        void onInterestClicked();
    }

    public class CategoryViewHolder {
        public final RelativeLayout itemRoot;
        public final ImageView image;
        public final ImageView checkIcon;
        public final TextView nameText;
        public final ImageView checkBackground;
        public final ImageView checkBorder;
        public int position = -1;

        public CategoryViewHolder(ItemCategoryBinding binding) {
            itemRoot = binding.itemRoot;
            image = binding.image;
            checkIcon = binding.checkIcon;
            nameText = binding.nameText;
            checkBackground = binding.checkBackground;
            checkBorder = binding.checkBorder;
        }
    }
}
