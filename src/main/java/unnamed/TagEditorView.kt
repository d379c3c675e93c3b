/*
 * Contract for a screen that edits a coordinate's tags, joining view, navigation and tracking
 * roles with hooks to add and remove tag views and to show an error with a confirm action.
 */
package unnamed

import com.valvilio.room.coordinate.edit.EditCoordinateNavigator
import com.valvilio.room.model.coordinate.TagModel

interface TagEditorView : CoreView2, EditCoordinateNavigator, Trackable {
    val viewModel: CoordinateEditViewModel
    fun initViewModel()
    fun initData()
    fun addTagView(tagModel: TagModel, isEdited: Boolean)
    fun removeTagView(tagModel: TagModel)
    fun showErrorWithAction(error: String, onConfirm: () -> Unit)
}
