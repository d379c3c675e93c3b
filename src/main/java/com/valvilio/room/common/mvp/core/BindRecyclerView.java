package com.valvilio.room.common.mvp.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView that takes its rows from a layout binding (setBindItems) and hands them to its
 * BindAdapter. Items bound before the adapter is set are kept and given to it when it arrives.
 */
public class BindRecyclerView extends RecyclerView {

    @Nullable
    private List<?> bindItems;

    public BindRecyclerView(@NonNull Context context) {
        super(context);
    }

    public BindRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BindRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBindItems(@Nullable List<?> items) {
        bindItems = items;
        passItems(getAdapter());
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // Without bound items the adapter keeps the rows it was given directly.
        if (bindItems != null) {
            passItems(adapter);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void passItems(@Nullable Adapter adapter) {
        if (adapter instanceof BindAdapter) {
            ((BindAdapter) adapter).setItems(bindItems);
        }
    }
}
