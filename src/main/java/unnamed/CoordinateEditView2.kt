/*
 * Screen contract exposing an edit-coordinate ViewModel, plus hooks for view setup and data
 * loading.
 */
package unnamed

import com.valvilio.room.coordinate.edit.EditCoordinateViewModel

interface CoordinateEditView2 : CoreView2, Trackable {
    val viewModel: EditCoordinateViewModel

    fun setupView()
    fun initData()
}
