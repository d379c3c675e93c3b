/*
 * Shows a list of pictures in a RecyclerView, optionally preceded by an "add" cell at position 0,
 * so adapter positions sit one above list indices when useFirstViewAsAddButton is true. Pictures
 * live in a private list that callers change through the add, upsert, remove and replace methods,
 * which match by id and fall back to parent ids; none of these methods notify the adapter, so
 * callers must. Drag callbacks from ImageReorderCallback swap list entries and toggle isDragging,
 * which hides delete buttons while dragging and brings them back through a full rebind.
 */
package com.valvilio.room.collect.create

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.model.PictureModel
import javax.inject.Inject
import unnamed.ImageLoader3

/**
 * useFirstViewAsAddButton reserves position 0 for the add cell; showDeleteButton only affects
 * picture cells.
 */
class CollectImageAdapter constructor(
  private val context: Context,
  private val useFirstViewAsAddButton: Boolean = true, private val showDeleteButton: Boolean = true)
: androidx.recyclerview.widget.RecyclerView.Adapter<CollectImageAdapter.ImageViewHolder>(), ImageReorderCallback.ImageMoveListener {

  /**
   * With the add cell shown, pictures[i] is drawn at position i + 1; for example, pictures[0] sits
   * at position 1.
   */
  private val pictures: MutableList<PictureModel> = ArrayList()
  private val inflater: LayoutInflater = LayoutInflater.from(context)

  private var itemClickListener: OnItemClickListener? = null
  private var deleteClickListener: OnDeleteClickListener? = null

  @Inject
  lateinit var imageLoader: ImageLoader3

  private var recyclerView: androidx.recyclerview.widget.RecyclerView? = null
  /**
   * onBindViewHolder reads this flag, so holders bound during a drag also keep their delete button
   * hidden.
   */
  private var isDragging = false  // Track dragging state to hide buttons

  init {
    // Fills imageLoader, which must happen before the first onBindViewHolder call.
    RoomApp.netComponent.inject(this)
  }

  interface OnItemClickListener {
    fun onItemClick(position: Int)
  }

  interface OnDeleteClickListener{
    fun onDeleteClicked(position: Int)
  }

  fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
    this.itemClickListener = onItemClickListener
  }

  fun setOnDeleteClickListener(onDeleteClickListener: OnDeleteClickListener) {
    this.deleteClickListener = onDeleteClickListener
  }

  fun addPicture(pic: PictureModel) {
    pictures.add(pic)
  }

  /**
   * Null is ignored. It first looks for an id match, then for a picture whose id equals
   * picture.parent, then for one that shares the same parent; with no match it appends.
   */
  fun upsertPicture(picture: PictureModel?) {
    if (picture == null) return
    val indexOfPicture = indexOfPictureById(picture)
    val parent = picture.parent
    var indexOfParent = parent?.let {
      indexOfPictureById(picture.parent)
    } ?: -1
    if (parent != null && indexOfParent == -1) {
      indexOfParent = indexOfParentPicture(picture.parent)
    }

    if (indexOfPicture >= 0) {
      replacePictureAt(indexOfPicture, picture)
    } else if (indexOfParent >= 0) {
      replacePictureAt(indexOfParent, picture)
    } else {
      this.pictures.add(picture)
    }
  }

  inner class ImageViewHolder constructor(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.iv_colle_image)
    val deleteButton: ImageView = view.findViewById(R.id.iv_delete_colle)
    val addButton: ImageView = view.findViewById(R.id.iv_plus_image)
    /**
     * Captured from the inflated layout, before the add cell zeroes these margins, so a recycled
     * holder can get them back when it shows a picture.
     */
    val defaultLeftMargin: Int = (imageView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
    val defaultBottomMargin: Int = (imageView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
  }

  private fun toDataIndex(position: Int): Int? {
    // Removes the add-cell offset; for example, position 3 gives index 2. Null is returned when
    // the result is negative or not below itemCount.
    val index = position - if (useFirstViewAsAddButton) { 1 } else { 0 }
    return if (index in 0..<itemCount) index else null
  }

  override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
    // For the add cell, the left and bottom margins are zeroed and the delete button is hidden.
    if (position == 0 && useFirstViewAsAddButton) {
      holder.imageView.setImageResource(R.drawable.boarder_dark_grey_with_corner_fill)
      if (holder.imageView.layoutParams is ViewGroup.MarginLayoutParams) {
        (holder.imageView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, (holder.imageView.layoutParams as ViewGroup.MarginLayoutParams).topMargin, (holder.imageView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin, 0)
      }
      // Hide delete button for the "Add Image" item
      holder.deleteButton.visibility = View.GONE
      // Show the add button
      holder.addButton.visibility = View.VISIBLE
    } else {
      val index = toDataIndex(position)
      if (index != null) {
        val picture = pictures[index]
        (holder.imageView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
          it.setMargins(holder.defaultLeftMargin, it.topMargin, it.rightMargin, holder.defaultBottomMargin)
        }
        imageLoader.with(context)
          .load(picture.url)
          .error(R.drawable.common_no_image)
          .into(holder.imageView)
        // Hide add button for the image items
        holder.addButton.visibility = View.GONE
        // The delete button is shown only when it is enabled and no drag is in progress.
        holder.deleteButton.visibility = if (showDeleteButton && !isDragging) View.VISIBLE else View.GONE
      }
    }
    // Both listeners report the adapter position captured at bind time, which includes the
    // add-cell offset; getPicture converts it back.
    holder.imageView.setOnClickListener {
      itemClickListener?.onItemClick(position)
    }
    holder.deleteButton.setOnClickListener {
      deleteClickListener?.onDeleteClicked(position)
    }
  }

  /**
   * Position 0 always gets id 0 and out-of-range positions get -1. Any other position reads
   * pictures[position - 1].
   */
  override fun getItemId(position: Int): Long {
    if (position > pictures.size || position < 0) return -1
    if (position == 0) return 0
    return pictures[position-1].id

  }

  /**
   * Takes an adapter position, not a list index.
   */
  fun getPicture(position: Int): PictureModel? {
    return toDataIndex(position)?.let { pictures[it] }
  }

  /**
   * Exposes the live list itself, so changes made through it also skip adapter notifications.
   */
  val imagePictures: MutableList<PictureModel>
    get() = pictures

  override fun getItemCount(): Int {
    // For example, 0 pictures give 1 item when the add cell is shown.
    return if (useFirstViewAsAddButton) pictures.size + 1 else pictures.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
    val itemView = inflater.inflate(R.layout.cell_collect_images, parent, false)
    return ImageViewHolder(itemView)
  }

  /**
   * Returns the first index whose id matches, or -1 for an empty list or null.
   */
  private fun indexOfPictureById(pic: PictureModel?): Int {
    if (pictures.size == 0 || pic == null) {
      return  -1
    }
    pictures.forEach {
      if (it.id == pic.id) {
        return pictures.indexOf(it)
      }
    }
    return -1
  }

  /**
   * Matches pictures whose own parent has this id. upsertPicture passes a parent, so this finds a
   * sibling; replacePicture passes the old picture, so this finds its child.
   */
  private fun indexOfParentPicture(parent: PictureModel?): Int {
    if (pictures.size == 0) return -1
    if (parent == null) return -1
    pictures.forEach {
      if (it.parent != null && it.parent!!.id == parent.id) {
        return pictures.indexOf(it)
      }
    }
    return -1
  }

  private fun removeFirstChildOf(parent: PictureModel?) {
    if (pictures.size == 0) return
    if (parent == null) return
    pictures.forEach {
      if (it.parent != null && it.parent!!.id == parent.id) {
        // Returning right after the remove stops the iteration before it goes on over the modified
        // list.
        this.pictures.remove(it)
        return
      }
    }
  }

  override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // Kept so onStartDragging can reach the holders currently laid out.
    this.recyclerView = recyclerView;
  }

  override fun onDetachedFromRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
    this.recyclerView = null;
    super.onDetachedFromRecyclerView(recyclerView)
  }

  /**
   * Takes adapter positions. With the add cell, moving 1 to 3 swaps pictures[0] and pictures[2],
   * and any move involving position 0 is rejected.
   */
  override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
    val diff = if (useFirstViewAsAddButton) 1 else 0
    if (fromPosition - diff < 0 || toPosition - diff < 0) return false
    // With the add cell, the highest valid position equals pictures.size.
    if (fromPosition > pictures.size || toPosition > pictures.size) return false

    // Swap items in the list
    val temp = pictures[fromPosition - diff]
    pictures[fromPosition - diff] = pictures[toPosition - diff]
    pictures[toPosition - diff] = temp

    // Notify adapter about item movement
    notifyItemMoved(fromPosition, toPosition)
    return true
  }

  override fun onStartDragging() {
    // Repeated start calls during one drag do nothing.
    if (!isDragging) {
      isDragging = true  // Set dragging to true
      recyclerView?.let {
        // Iterate through all child views and hide delete buttons during dragging
        for (i in 0 until itemCount) {
          val viewHolder = it.findViewHolderForAdapterPosition(i) as? ImageViewHolder
          viewHolder?.deleteButton?.visibility = View.GONE
        }
      }
    }
  }

  /**
   * Rebinding every item lets onBindViewHolder show the delete buttons again now that isDragging
   * is false.
   */
  override fun onStopDragging() {
    isDragging = false  // Set dragging to false
    // Refresh the items to show delete buttons again
    notifyDataSetChanged()
  }

  /**
   * Tries an id match first; if none is removed, it removes the first picture whose parent has
   * pic's id.
   */
  fun removePicture(pic: PictureModel?) {
    if (pictures.size == 0 || pic == null) return
    if (!removePictureById(pic)) {
      removeFirstChildOf(pic)
    }
  }

  private fun removePictureById(pictureModel: PictureModel): Boolean {
    for (pic in pictures) {
      if (pic.id == pictureModel.id) {
        return pictures.remove(pic)
      }
    }
    return false
  }

  fun replacePictureAt(pos: Int, pic: PictureModel) {
    // An out-of-range position leaves the list unchanged.
    if (pos < 0 || pos >= pictures.size) return
    pictures.removeAt(pos)
    pictures.add(pos, pic)
  }

  /**
   * Finds the old picture by id, or else its first child, and puts newPic at that index; if
   * neither is found, nothing changes.
   */
  fun replacePicture(oldPic: PictureModel, newPic: PictureModel) {
    val index = indexOfPictureById(oldPic).let {
      if (it < 0) {
        indexOfParentPicture(oldPic)
      } else {
        it
      }
    }
    if (index < 0) return
    pictures.removeAt(index)
    pictures.add(index, newPic)
  }
}
