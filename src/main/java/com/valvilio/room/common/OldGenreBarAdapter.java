/*
 * Shows a list of category names as clickable text items, with optional single selection.
 * setGenres diffs the old and new lists with DiffUtil, swaps in the new list and dispatches only
 * the changes. A click first reports the position to the listener; then, if enableSelection was
 * called, the position is recorded as selected and every item is rebound, so only that one shows
 * as selected. selectedPosition stays -1 until a selection is clicked or set.
 */
package com.valvilio.room.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valvilio.room.model.IchibaCategoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OldGenreBarAdapter extends RecyclerView.Adapter {

    private List<IchibaCategoryModel> genres = new ArrayList<>();
    private Context context;

    private OnGenreBarItemClickListener itemClickListener;

    private boolean selectionEnabled = false;
    private int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The context is captured here because onBindViewHolder needs it for resources, so binding
        // relies on a holder having been created first.
        context = parent.getContext();
        return new TopGenreViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493151, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TopGenreViewHolder topGenreViewHolder = (TopGenreViewHolder) holder;
        topGenreViewHolder.genreName.setText(genres.get(position).getName());

        // The selected state is recomputed on every bind, so a recycled view never keeps a stale
        // highlight.
        topGenreViewHolder.genreName.setSelected(selectedPosition == position);
        topGenreViewHolder.genreName.setTextColor(
                context.getResources().getColorStateList(2131099840));
    }

    @Override
    public int getItemCount() {
        return genres != null ? genres.size() :0;
    }

    public final void setItemClickListener(OnGenreBarItemClickListener listener) {
        itemClickListener = listener;
    }

    public final void setGenres(List<IchibaCategoryModel> genres) {
        // The diff is computed against the current list before that list is replaced, because
        // DiffUtil compares the two lists by position.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new GenreBarDiffCallback(this.genres, genres));
        // The new list is stored by reference and must not be null, since the diff callback calls
        // size() on it.
        this.genres = genres;
        diffResult.dispatchUpdatesTo(this);
    }

    class TopGenreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView genreName;

        TopGenreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition());
            }

            if (selectionEnabled) {
                selectedPosition = getAdapterPosition();
                // Rebinds every item instead of updating two, so the previous selection is cleared
                // wherever it was.
                notifyDataSetChanged();
            }
        }
    }

    public final void enableSelection() {
        selectionEnabled = true;
    }

    public final void setSelectedPosition(int selectedPosition) {
        // Only stores the position; the caller must refresh the list for the highlight to move.
        this.selectedPosition = selectedPosition;
    }

    public interface OnGenreBarItemClickListener {
        void onItemClick(int position);
    }

    public final IchibaCategoryModel getGenre(int position) {
        // Any position at or past the end returns null; for example, getGenre(3) on three genres.
        if (position >= getItemCount()) {
            return null;
        }

        return genres.get(position);
    }

    public class GenreBarDiffCallback extends DiffUtil.Callback {

        List<IchibaCategoryModel> oldList;

        List<IchibaCategoryModel> newList;

        public GenreBarDiffCallback(List<IchibaCategoryModel> oldList,
                                    List<IchibaCategoryModel> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Items count as the same when their ids match. Contents also need equal names, so a
            // renamed category is updated in place rather than removed and re-added.
            return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId()
                    && Objects.equals(oldList.get(oldItemPosition).getName(),
                            newList.get(newItemPosition).getName());
        }
    }
}
