/*
 * Contract for a coordinate-edit screen that exposes its view model and setup hooks.
 */
package unnamed

import com.valvilio.room.coordinate.edit.EditCoordinateNavigator

interface CoordinateEditView : CoreView2, EditCoordinateNavigator,
    Trackable {
    val viewModel: EditCoordInfoViewModel
    fun setupView()
    fun initViewModel()
}
