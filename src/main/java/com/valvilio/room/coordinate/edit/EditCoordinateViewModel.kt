package com.valvilio.room.coordinate.edit

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.R
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.CoordinateItemModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.MannequinModel
import com.valvilio.room.model.coordinate.TagModel
import unnamed.BaseViewModel

/**
 * View model used to shared data across all edit coordinate wizard screens. Different screen reads to and writes to
 * this view model to manipulate the current coordinate data.
 */
class EditCoordinateViewModel : BaseViewModel() {

    /** Flag indicating whether or not a new coordinate is being created. **/
    var newCoordinate = false
    var coordinate: CoordinateModel? = null
    /** The top image of the coordinate. */
    var topImage: CoordinateImageModel? = null
    /** Full list of items, including the ones with [CoordinateItemModel.imageCrop] set to null. */
    var items: MutableList<CoordinateItemModel>? = null
    /** Tags matching [items] by index. */
    var tags: MutableList<TagModel>? = null
    /** The item currently being edited. */
    var selectedItem: CoordinateItemModel? = null
    var dirty = false
    /** Set once the item step has saved an item into this model. */
    var saved = false
    /** The description text entered on the info step; null keeps the coordinate's own content. */
    var title: String? = null
    /** Set while item crops still have to be uploaded before the coordinate can be sent. */
    var uploading = false
    /** Flag indicating that the coordinate being edited was opened from a saved draft. */
    var fromDraft = false
    /** The coordinate's UUID. **/
    var uuid: String? = null
    /** Base mannequin. **/
    var mannequin: MannequinModel? = null
    /** Secondary mannequin. **/
    var secondaryMannequin: MannequinModel? = null
    var navigating: Boolean = false
    var previewReady = false
    var editable = false
    /** current user. **/
    var user: UserModel? = null
    /** screen flow step. **/
    var step = 2

    /** Observable object that emits when the wizard step is updated. **/
    val stepLiveData = MutableLiveData<Int>()

    /** Selected index, -1 when none is selected. */
    var selectedIndex: Int = -1

    /** The result of saving the coordinate. whether it is drafted or posted */
    var resultStatus: EditCoordinateActivity.SaveResult = EditCoordinateActivity.SaveResult.CANCEL

    /** Returns the full list of items with [CoordinateItemModel.imageCrop.uuid] property set. */
    fun getItemsWithCrop(): List<CoordinateItemModel>? {
        // Keeps item order; returns null when items is null.
        return items?.filter { it.imageCrop?.uuid != null }
    }

    /** Returns the tag of cropped items. */
    fun getTagsForCroppedItems(): List<TagModel>? {
        // Null tags give null, but null items with non-null tags give an empty list.
        if (tags == null) return null
        val result = mutableListOf<TagModel>()
        // Tags are matched by item position. A crop-bearing item with no tag at that index is
        // skipped, so the result can be shorter than getItemsWithCrop().
        items?.forEachIndexed{index, item ->
            if (item.imageCrop?.uuid != null) {
                tags?.getOrNull(index)?.let {
                    result.add(it)
                }
            }
        }
        return result
    }

    companion object

    /**
     * @return the title resource ID associated with the given step.
     */
    fun getTitleResId(step: Int) : Int? = when (step) {
        // Steps 1 to 3 match the values set in EditCoordinateActivity.navigateToDestination; any
        // other step returns null.
        1 -> R.string.edit_coordinate_step1
        2 -> R.string.edit_coordinate_info_title
        3 -> R.string.preview_coordinate_title
        else -> null
    }

}
