/*
 * Keeps the editing state for one coordinate and exposes it through LiveData. loadCoordinate must
 * run after sharedViewModel is assigned, because it writes the model into it. It then refills the
 * item, tag and tag-offset lists. The query methods read those lists and the shared view model's
 * flags to decide what the screen offers.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.common.coordinates.tag.TagView
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.coordinate.edit.EditCoordinateViewModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.CoordinateItemModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.TagModel

class CoordinateEditViewModel : BaseViewModel() {

    var user: UserModel? = null
    var coordinate: CoordinateModel? = null
        private set

    var imagePicker: ImagePicker? = null

    lateinit var sharedViewModel: EditCoordinateViewModel
    val titleLiveData = MutableLiveData<String>()
    val imageBitmapLiveData = MutableLiveData<Bitmap?>()
    val coordinateImageLiveData = MutableLiveData<CoordinateImageModel>()
    val coordinateItems = mutableListOf<CoordinateItemModel>()
    val tagModels = mutableListOf<TagModel>()
    /**
     * Kept index-aligned with tagModels: entry i holds the x and y offsets of tagModels[i], and
     * either value may be null.
     */
    val tagOffsets = mutableListOf<Pair<Float?, Float?>>()
    val errorLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val submittingLiveData = MutableLiveData<Boolean>()
    val uploadingLiveData = MutableLiveData<Boolean>()
    var imageUri: Uri? = null
    var isEditable: Boolean = true

    var tagChangeListener: TagView.TagChangeListener? = null

    /**
     * A null input sets coordinate to null but leaves the lists, the shared model and the LiveData
     * as they were.
     */
    fun loadCoordinate(data: CoordinateModel?) {
        coordinate = data
        if (data != null) {
            sharedViewModel.coordinate = data
            coordinateItems.clear()
            coordinateItems.addAll(data.coordinateItems)
            tagModels.clear()
            tagOffsets.clear()
            tagModels.addAll(data.itemTags)
            data.itemTags.forEach {
                tagOffsets.add(Pair(it.offsetX, it.offsetY))
            }
            // if tagModels empty use coord item tags as backup
            if (tagModels.isEmpty()) {
                // Used only when the model has no itemTags. Each item with a non-null itemTag
                // becomes one TagModel, so three items where one lacks a tag yield two tags.
                data.coordinateItems
                    .filter { it.itemTag != null }
                    .forEach {
                        val tagModel = TagModel(
                            uuid = it.uuid,
                            brand = it.brandName,
                            price = it.price,
                            hasPriceRange = it.item?.hasPriceRange,
                            offsetX = it.itemTag?.offsetX,
                            offsetY = it.itemTag?.offsetY
                        )
                        tagModels.add(tagModel)
                        tagOffsets.add(Pair(it.itemTag?.offsetX, it.itemTag?.offsetY))
                    }
            }
            coordinateImageLiveData.value = data.topImage
        }
    }

    fun hasItemsWithProduct(): Boolean {
        return coordinateItems.any { it.item?.id != null }
    }

    fun hasPendingChanges(): Boolean {
        // True if the shared model is navigating, has a preview ready, or is editable; any one of
        // these is enough.
        return if (
            (sharedViewModel.navigating)
            || (sharedViewModel.previewReady)
            || sharedViewModel.editable
        ) true else false
    }

    fun hasCroppedImage(): Boolean {
        // Checks the loaded coordinate's items first, then the local coordinateItems list, and is
        // true if either has an item whose crop has a uuid.
        return coordinate?.coordinateItems?.find {
            it.imageCrop?.uuid != null
        } != null || coordinateItems.find { it.imageCrop?.uuid != null } != null
    }
}
