/*
 * Adapter that shows category models by name and keeps one selected index, marked through the name
 * TextView's selected state. A tap goes from the view holder to selectPosition and then to the
 * registered listener with the same index. selectGenre picks a row by id, and updateGenres swaps
 * in a new list through an id-based DiffUtil pass.
 */
package com.valvilio.room.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.model.IchibaCategoryModel

class GenreBarAdapter : RecyclerView.Adapter<GenreBarAdapter.GenreViewHolder>() {
    private var context: Context? = null
    var genres: MutableList<IchibaCategoryModel> = mutableListOf()
    /**
     * Must be set through setOnGenreItemClickListener before any row is tapped, or the lateinit
     * read in onClick throws.
     */
    private lateinit var clickListener: OnGenreItemClickListener
    var selectedPosition: Int = 0
        set(newSelectedPosition) {
            // Redraws both the old and the new row so the highlight moves.
            if (field != newSelectedPosition) {
                notifyItemChanged(field)
                notifyItemChanged(newSelectedPosition)
                field = newSelectedPosition
            }
        }

    fun setOnGenreItemClickListener(listener: OnGenreItemClickListener) {
        clickListener = listener
    }

    fun getGenreAt(position: Int): IchibaCategoryModel? {
        // Out-of-range positions, including any index into an empty list, give null instead of
        // throwing.
        return if (position in 0 until itemCount) {
            genres[position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int = genres.size

    override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
        val model = genres[position]
        holder.nameView.text = model.name
        holder.nameView.isSelected = selectedPosition == position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
        context = parent.context
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_genre_bar, parent, false)
        return GenreViewHolder(view)
    }

    @JvmOverloads
    fun insertGenre(item: IchibaCategoryModel, index: Int = itemCount) {
        genres.add(index, item)
        notifyItemInserted(index)
    }

    fun selectGenre(genre: IchibaCategoryModel?, onSelected: ((Int) -> Unit)? = null) {
        val currentSelectedGenre = getGenreAt(selectedPosition)
        // Nothing happens when the id already matches the current selection. For example, with ids
        // [10, 20, 30] and position 0 selected, genre id 30 selects index 2 and passes 2 to
        // onSelected. Every row with a matching id is selected in turn, and if no id matches, the
        // selection stays as it was.
        if (genre?.id != currentSelectedGenre?.id) {
            genres.forEachIndexed { index, ichibaCategoryModel ->
                if (genre?.id == ichibaCategoryModel.id) {
                    selectPosition(index)
                    onSelected?.invoke(index)
                }
            }
        }
    }

    fun updateGenres(genreList: MutableList<IchibaCategoryModel>) {
        // The diff is computed while genres still holds the old list. The new list is then stored
        // by reference before the updates are dispatched.
        val diffCallback = DiffCallback(genres, genreList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        genres = genreList
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * 選択項目を更新します
     * @param newSelectedPosition
     */
    fun selectPosition(newSelectedPosition: Int) {
        if (selectedPosition != newSelectedPosition) {
            notifyItemChanged(selectedPosition)
            notifyItemChanged(newSelectedPosition)
            selectedPosition = newSelectedPosition
        }
    }

    inner class GenreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        val nameView: TextView = itemView.findViewById(R.id.tv_genre_name)
        override fun onClick(view: View) {
            selectPosition(bindingAdapterPosition)
            clickListener.onGenreItemClicked(bindingAdapterPosition)
        }
    }

    interface OnGenreItemClickListener {
        fun onGenreItemClicked(position: Int)
    }

    inner class DiffCallback(
        var old: List<IchibaCategoryModel>,
        var new: List<IchibaCategoryModel>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = old.size

        override fun getNewListSize(): Int = new.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            old[oldItemPosition].id == new[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areItemsTheSame(oldItemPosition, newItemPosition)
    }
}
