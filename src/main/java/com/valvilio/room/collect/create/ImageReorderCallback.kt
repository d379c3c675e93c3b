package com.valvilio.room.collect.create

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the user drag the pictures of a collect into a new order. The adapter decides which moves
 * are allowed (it refuses moves onto its add cell) and hides its delete buttons while a drag runs.
 */
class ImageReorderCallback(
    private val listener: ImageMoveListener,
    private val longPressDragEnabled: Boolean
) : ItemTouchHelper.Callback() {

    interface ImageMoveListener {
        // Returns whether the move was taken; a refused move leaves the dragged view where it was.
        fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

        fun onStartDragging()

        fun onStopDragging()
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The pictures sit in a grid, so they move in all four directions; swiping is not offered.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }

    override fun isLongPressDragEnabled(): Boolean = longPressDragEnabled

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = listener.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Never called: getMovementFlags gives no swipe directions.
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            listener.onStartDragging()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Called once the dragged view has settled, so the adapter can show its buttons again.
        listener.onStopDragging()
    }
}
