package com.valvilio.room.common.mvp.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.BR;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose items arrive through data binding (BindRecyclerView.setBindItems). Each row
 * gets its item through the row binding's viewModel variable, when its layout has one, and row
 * clicks go to itemClickListener with the row's position and item.
 */
public abstract class BindAdapter<T, VH extends BindAdapter.BindViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private final List<T> items = new ArrayList<>();
    @Nullable
    private OnRecyclerItemClickListener<T> itemClickListener;

    public BindAdapter(@NonNull Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Nullable
    public OnRecyclerItemClickListener<T> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(@Nullable OnRecyclerItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Replaces all rows; null clears the list. */
    public void setItems(@Nullable List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = getItem(position);
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            binding.setVariable(BR.viewModel, item);
            binding.executePendingBindings();
        }
        // The position is read at click time, so a row moved since binding reports where it is now.
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getBindingAdapterPosition();
            if (itemClickListener != null && current != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(current, getItem(current));
            }
        });
    }

    public static class BindViewHolder extends RecyclerView.ViewHolder {
        public BindViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnRecyclerItemClickListener<T> {
        void onItemClick(int position, T item);
    }
}
