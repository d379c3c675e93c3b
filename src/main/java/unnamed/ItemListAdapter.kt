package unnamed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over one mutable list of models. Subclasses make and bind the holders;
 * this keeps the list, its count and the lookups by position.
 */
abstract class ItemListAdapter<T, VH : RecyclerView.ViewHolder>(@JvmField protected val context: Context) :
    RecyclerView.Adapter<VH>() {

    /** The shown models. Assigning it does not notify; setItems does. */
    @set:JvmName("assignItems")
    var items: MutableList<T> = mutableListOf()

    /** Replaces the list (null means none) and redraws every row. */
    open fun setItems(items: MutableList<T>?) {
        this.items = items ?: mutableListOf()
        notifyDataSetChanged()
    }

    /** Appends to the list and notifies only the inserted range. */
    open fun addItems(newItems: List<T>) {
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    /** Whether the list holds the model (by equals). */
    fun contains(item: T?): Boolean = items.contains(item)

    /** The model's position by equals, or -1 when it is not in the list. */
    fun indexOf(item: T?): Int = items.indexOf(item)

    /** The model at the position, or null when the position is outside the list. */
    fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size
}
