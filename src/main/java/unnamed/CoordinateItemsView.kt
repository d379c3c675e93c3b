package unnamed

import com.valvilio.room.coordinate.detail.items.EditCoordinateViewModel

/**
 * Exposes the EditCoordinateViewModel so collaborators can reach this view's state.
 */
interface CoordinateItemsView: CoreView2 {
  fun getViewModel(): EditCoordinateViewModel
}
