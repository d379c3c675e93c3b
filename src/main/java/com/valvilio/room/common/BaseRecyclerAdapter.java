/*
 * Keeps a list of BaseModels behind a RecyclerView adapter and gives subclasses bounds-checked
 * access, in-place edits and id-based lookups. updateItem, indexOfItem and containsItem match
 * items by getId() rather than equals, and act on the first entry with the same non-null id. Every
 * mutator works on the list passed to setItems and does nothing while that list is null. None of
 * them notify the RecyclerView, so callers must call the notify methods themselves.
 */
package com.valvilio.room.common;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.model.BaseModel;

import java.util.Collection;
import java.util.List;

/**
 * Base class for recyclerview adapters containing BaseModels.
 */

public abstract class BaseRecyclerAdapter<T extends BaseModel, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    /**
     * The inflater is created once from the constructor's context, so subclasses can inflate item
     * views without looking it up each time.
     */
    protected final LayoutInflater inflater;

    protected List<T> items;

    protected BaseRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private boolean isValidPosition(int position) {
        // A position is valid when 0 <= position < size; with 3 items, for example, both 3 and -1
        // are rejected.
        return items != null && (position < items.size() && position >= 0);
    }

    public final void setItem(int position, T item) {
        if (isValidPosition(position)) {
            items.set(position, item);
        }
    }

    /**
     * Appends to the existing list, so that list must be mutable; the new items are added in their
     * own iteration order.
     */
    public final void addAllItems(Collection<T> more) {
        if (more != null && items != null) {
            this.items.addAll(more);
        }
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public final boolean updateItem(T item) {
        if (item != null && items != null) {
            for (int i = 0; i < items.size(); i++) {
                // An entry whose stored id is null never matches, and a given item with a null id
                // matches nothing, because equals(null) is false.
                if (items.get(i).getId() != null && items.get(i).getId().equals(item.getId())) {
                    items.set(i, item);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final long getItemId(int position) {
        BaseModel model = null;

        if (isValidPosition(position)) {
            model = items.get(position);
        }

        if (model != null && model.getId() != null) {
            return model.getId();
        }

        return -1;
    }

    public final void addItemToTop(T item) {
        if (item != null && items != null) {
            // Inserts at index 0, which shifts every existing item down one position.
            this.items.add(0 , item);
        }
    }

    public final int indexOfItem(T item) {
        if (item != null && items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() != null && items.get(i).getId().equals(item.getId())) {
                    return i;
                }
            }
        }

        return -1;
    }

    //region Convenience

    public final List<T> getItems() {
        return items;
    }

    public final boolean containsItem(T item) {
        return indexOfItem(item) != -1;
    }

    public final void clearItems() {
        if (items == null) {
            return;
        }

        items.clear();
    }

    public final T getItem(int position) {
        return isValidPosition(position) ? items.get(position) : null;
    }

    public final Long getLastItemId() {
        // Returns null for an empty list; otherwise it returns the last item's id boxed into a
        // Long, or -1 when that item has no id.
        if (getItemCount() == 0) return null;
        return getItemId(getItemCount() - 1);
    }
    //endregion
}
