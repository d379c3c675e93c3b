/*
 * A RecyclerView adapter that shows one category icon per RoomCategoryModel in its list. Each row
 * inflates cell_category_list_item through data binding. Binding a row picks an image id from the
 * model, maps it through CategoryUtils to a drawable resource and sets that on the row's
 * categoryImage view.
 */
package com.valvilio.room.common.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;
import com.valvilio.room.databinding.CellCategoryListItemBinding;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.utils.CategoryUtils;

import java.util.List;

import unnamed.GatewayUrlResolver;

public class CategoryItemsListAdapter extends RecyclerView.Adapter {

    List<RoomCategoryModel> items;
    private LayoutInflater inflater;
    private final GatewayUrlResolver gatewayUrlResolver;

    CategoryItemsListAdapter(List<RoomCategoryModel> categories, Context context, GatewayUrlResolver gatewayUrlResolver) {
        inflater = LayoutInflater.from(context);
        items = categories;
        this.gatewayUrlResolver = gatewayUrlResolver;
    }

    /**
     * Only the list reference is replaced and no notify method is called, so the caller must tell
     * the RecyclerView that the data changed.
     */
    public final void setItems(List<RoomCategoryModel> categories) {
        items = categories;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        CellCategoryListItemBinding binding = (CellCategoryListItemBinding) DataBindingUtil.inflate(inflater, R.layout.cell_category_list_item, viewGroup, false);
        return new CategoryItemViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CategoryItemViewHolder categoryItemViewHolder = (CategoryItemViewHolder)holder;
        RoomCategoryModel category = items.get(i);

        // Both environments resolve the image id the same way.
        long id;
        if (gatewayUrlResolver.isStagingGateway()) {
            id = category.getImageId();
            // An imageId of 0 falls back to the nested image's id, so getImage() must be non-null
            // whenever imageId is 0; for example, imageId 0 with image id 7 gives 7, while imageId
            // 5 gives 5 without touching the image.
            if (id == 0) {
                id = category.getImage().getId();
            }
        } else {
            id = category.getImageId();
            if (id == 0) {
                id = category.getImage().getId();
            }
        }

        // The id variable is reused to hold the icon resource, which is then narrowed with an int
        // cast for setImageResource.
        id = CategoryUtils.INSTANCE.getGenreIconRes(id);
        categoryItemViewHolder.binding.categoryImage.setImageResource((int)id);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    class CategoryItemViewHolder extends RecyclerView.ViewHolder {

        private final CellCategoryListItemBinding binding;

        CategoryItemViewHolder(CellCategoryListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
