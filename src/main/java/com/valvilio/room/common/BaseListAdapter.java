/*
 * Holds a list of BaseModels for an AdapterView and answers count, item and id from it, treating a
 * null list as empty.
 */
package com.valvilio.room.common;

import android.widget.BaseAdapter;

import com.valvilio.room.model.BaseModel;

import java.util.List;

/**
 * Base class for list adapters containing BaseModels.
 */

public abstract class BaseListAdapter<T extends BaseModel> extends BaseAdapter {

    protected List<T> items;

    public final List<T> getItems() {
        return items;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show up here once the
     * view is refreshed.
     */
    public final void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end yields null rather than throwing.
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        BaseModel model = null;

        if (items != null && position < items.size()) {
            model = items.get(position);
        }

        // A missing item and an item with a null id both report -1, so -1 can stand for either
        // case.
        if (model != null && model.getId() != null) {
            return model.getId();
        }

        return -1;
    }
}
