/*
 * Feeds CoordinateModel items into list rows, creating a fresh CoordinateView and presenter for
 * each holder and binding it with the adapter-wide mode and login settings. Items are matched by
 * uuid rather than by equality, so the lookup and edit helpers find the first entry with the same
 * uuid. These helpers change the backing list directly and send no change notifications.
 */
package com.valvilio.room.common.coordinates

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import unnamed.ItemListAdapter

@StabilityInferred(parameters = 0)
class CoordinatesAdapter(
  private val activity: Activity,
  private val fragment: Fragment?,
  var isLikeMode: Boolean,
  var loginUserId: Long,
  var loginUserType: UserModel.UserType?,
  private var showIcons: Boolean,
  private val coordinateListener: OnCoordinateListener
) : ItemListAdapter<CoordinateModel, CoordinateViewHolder>(activity) {

  /**
   * Only the most recently created view is kept here.
   */
  private var coordinateView: CoordinateView? = null

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): CoordinateViewHolder {
    coordinateView = CoordinateView(activity, fragment)
    return CoordinateViewHolder(coordinateView!!)
  }

  override fun onBindViewHolder(
    holder: CoordinateViewHolder,
    position: Int
  ) {
    val coordinate = getItem(position)
    // A null item is skipped, leaving the holder showing whatever it was last bound to.
    coordinate?.let {
      holder.view.bindModel(
        it,
        isLikeMode,
        showIcons,
        loginUserId,
        loginUserType,
        coordinateListener
      )
    }
  }

  override fun onViewRecycled(holder: CoordinateViewHolder) {
    super.onViewRecycled(holder)
    // Each recycled holder ends its presenter's work, and the next bind creates no new presenter.
    holder.view.releasePresenter()
  }

  fun indexOfItem(item: CoordinateModel): Int {
    val list = items ?: return -1
    var index = 0
    for (entry in list) {
      if (entry.uuid == item.uuid) {
        return index
      }
      index++
    }
    return -1
  }

  fun hasItem(newItem: CoordinateModel): Boolean {
    return indexOfItem(newItem) != -1
  }

  fun indexOfUuid(uuid: String): Int {
    // An empty uuid returns -1 without scanning.
    if (uuid.isEmpty()) return -1
    val list = items ?: return -1
    return list
      .indexOfFirst {
        it.uuid.equals(uuid)
      }
  }

  fun removeItem(deleteItem: CoordinateModel): Boolean {
    val list = items ?: return false
    var index = 0
    for (entry in list) {
      if (entry.uuid == deleteItem.uuid) {
        // Returning right after removeAt keeps the loop from continuing over the changed list.
        list.removeAt(index)
        return true
      }
      index++
    }
    return false
  }

  fun replaceItem(newItem: CoordinateModel): Boolean {
    val list = items ?: return false
    var index = 0
    for (entry in list) {
      if (entry.uuid == newItem.uuid) {
        // Only the first entry with a matching uuid is replaced; the caller has to notify the list
        // about the change.
        list[index] = newItem
        return true
      }
      index++
    }
    return false
  }

  interface OnCoordinateListener {
    fun likeUnlikeCoordinate(isLikeAction: Boolean, coordinate: CoordinateModel)
    fun openCoordinateDetail(coordinate: CoordinateModel)
    fun openRegisterPage()
  }
}
