/*
 * Shows a list of genres in a RecyclerView in one of two modes, chosen by isSubLevel, and
 * highlights the row whose id matches selectedGenreId. Top-level rows show an arrow for genres
 * with children and show a check only on a selected genre that has no children. Top-level clicks
 * just report the genre. Sub-level rows never show an arrow. A sub-level click moves the
 * selection, reports the genre, and then rebinds every row so that the previous check clears.
 */
package com.valvilio.room.coordinate.create.genre

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.databinding.ListItemGenreBinding
import com.valvilio.room.model.coordinate.CoordinateGenreModel

internal class GenreListAdapter(
        private val context: Context,
        private val genreList: List<CoordinateGenreModel>,
        private val isSubLevel: Boolean,
        private val selectedGenreId: Int?,
        private val onItemClicked: (model: CoordinateGenreModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the index of the first genre whose id equals selectedGenreId, or -1 when none does, in
     * which case no row is highlighted. Only sub-level clicks change it.
     */
    private var selectedPosition: Int = genreList.indexOfFirst { it.id == selectedGenreId }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GenreViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.list_item_genre,
                parent,
                false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as GenreViewHolder) {
            if (!isSubLevel) {
                with(genreList[position]) {
                    // This is true when children is null or empty. Such a genre gets no arrow and
                    // is the only kind that can show the check.
                    val isParentLevel = children.isNullOrEmpty()
                    val isSelected = selectedPosition == position
                    val nameColorRes =
                            if (isSelected) R.color.tangaroa else R.color.iron

                    binding.arrowView.visibility =
                            if (isParentLevel) View.INVISIBLE else View.VISIBLE
                    binding.checkView.visibility =
                            if (isSelected && isParentLevel) View.VISIBLE else View.GONE
                    binding.genreNameView.text = name
                    binding.genreNameView.setTextColor(context.getColor(nameColorRes))
                    // Top-level clicks leave selectedPosition unchanged, so the highlight stays
                    // where the constructor put it.
                    binding.containerLayout.setOnClickListener { onItemClicked(this) }
                }
            } else {
                with(genreList[position]) {
                    binding.arrowView.visibility = View.GONE
                    binding.checkView.visibility =
                            if (selectedPosition == position) View.VISIBLE else View.INVISIBLE
                    binding.genreNameView.text = name
                    binding.genreNameView.setTextColor(
                            if (selectedPosition == position) context.getColor(R.color.white)
                            else context.getColor(R.color.iron)
                    )
                    binding.containerLayout.setOnClickListener {
                        // The position captured at bind time becomes the selection before the
                        // callback runs. The full rebind that follows then redraws both the old
                        // and the new selected rows.
                        selectedPosition = position
                        onItemClicked(this)
                        notifyDataSetChanged()
                    }
                }

            }
        }
    }

    override fun getItemCount() = genreList.size

    class GenreViewHolder constructor(val binding: ListItemGenreBinding)
        : RecyclerView.ViewHolder(binding.root)
}
