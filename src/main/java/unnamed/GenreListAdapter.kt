/*
 * Shows genres in a RecyclerView, drawing every row in one of two modes fixed at construction. In
 * genre mode a row shows a down arrow when the genre has children. In sub-genre mode the chosen
 * row gets a tick. selectedPosition is the shared state: it starts from selectedGenreId, and only
 * sub-genre clicks move it before the whole list is rebound. Every click passes the genre to
 * onItemClicked.
 */
package unnamed

import com.valvilio.room.databinding.ListItemGenreBinding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.model.coordinate.CoordinateGenreModel

class GenreListAdapter(
    private val context: Context,
    private val genreList: List<CoordinateGenreModel>,
    private val isSubGenreMode: Boolean,
    private val selectedGenreId: Int?,
    private val onItemClicked: (CoordinateGenreModel) -> Unit
) : RecyclerView.Adapter<GenreListAdapter.GenreViewHolder>() {
    /**
     * -1 means no row is highlighted. indexOfFirst also returns -1 when no genre's id matches
     * selectedGenreId.
     */
    private var selectedPosition = -1

    init {
        selectedPosition = genreList.indexOfFirst { genre: CoordinateGenreModel ->
            genre.id == selectedGenreId
        }
    }

    /**
     * Genre clicks leave selectedPosition alone, so the highlight stays on the row chosen at
     * construction.
     */
    private fun onGenreClick(genre: CoordinateGenreModel, view: View) {
        this.onItemClicked.invoke(genre)
    }

    private fun onSubGenreClick(position: Int, genre: CoordinateGenreModel, view: View) {
        // The selection is stored before the callback runs, and the data-set change rebinds every
        // row so the old tick is cleared.
        selectedPosition = position
        this.onItemClicked.invoke(genre)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
        return GenreViewHolder(
            DataBindingUtil.inflate<ListItemGenreBinding>(
                LayoutInflater.from(parent.context), R.layout.list_item_genre, parent,
                false
            )!!
        )
    }

    override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
        if (isSubGenreMode) {
            bindSubGenre(holder.binding, position)
        } else {
            bindGenre(holder.binding, position)
        }
    }

    override fun getItemCount(): Int {
        return genreList.size
    }

    private fun bindGenre(binding: ListItemGenreBinding, position: Int) {
        val genre = genreList[position]
        val noSubItem = genre.children.isNullOrEmpty()
        val isSelected = selectedPosition == position
        // In genre mode a selected genre is pink but gets the tick only when it has no children.
        // For example, a selected genre with two children shows pink text and the arrow, with no
        // tick.
        val color = if (isSelected) R.color.room_pink else R.color.gray_33
        binding.ivDown.visibility = if (noSubItem) View.INVISIBLE else View.VISIBLE
        binding.ivTick2.visibility = if (isSelected && noSubItem) View.VISIBLE else View.GONE
        binding.tvGenre.text = genre.name
        binding.tvGenre.setTextColor(context.getColor(color))
        binding.btnGenre.setOnClickListener { onGenreClick(genre, it) }
    }

    private fun bindSubGenre(binding: ListItemGenreBinding, position: Int) {
        val genre = genreList[position]
        binding.ivDown.visibility = View.GONE
        // INVISIBLE keeps the tick's space, so unselected sub-genre rows lay out like the selected
        // one.
        binding.ivTick2.visibility =
            if (selectedPosition == position) View.VISIBLE else View.INVISIBLE
        binding.tvGenre.text = genre.name
        binding.tvGenre.setTextColor(
            if (selectedPosition == position) context.getColor(R.color.room_pink)
            else context.getColor(R.color.gray_33)
        )
        // The captured position is the value that becomes selectedPosition when this row is
        // clicked.
        binding.btnGenre.setOnClickListener { onSubGenreClick(position, genre, it) }
    }

    class GenreViewHolder(
        val binding: ListItemGenreBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
