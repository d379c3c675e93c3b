/*
 * Extends CoreView2 with access to an EditCoordinateViewModel.
 */
package unnamed

import com.valvilio.room.coordinate.edit.EditCoordinateViewModel

interface CoordinateItemsView: CoreView2 {
  fun getViewModel(): EditCoordinateViewModel
}
