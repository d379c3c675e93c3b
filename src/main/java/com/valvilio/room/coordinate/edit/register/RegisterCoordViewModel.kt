/*
 * Holds the state of the coordinate register screen: the coordinate being edited, its items, its
 * tags with their offsets, and LiveData for the top image and for the loading, posting, error and
 * success states. Assigning a non-null coordinate rebuilds the three lists and copies the
 * coordinate into sharedViewModel. Because of this, sharedViewModel must be assigned before
 * coordinate, or the setter throws.
 */
package com.valvilio.room.coordinate.edit.register

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.common.coordinates.tag.TagView
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.mvp.core.CoreViewModel
import com.valvilio.room.coordinate.edit.EditCoordinateViewModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.CoordinateItemModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.TagModel

class RegisterCoordViewModel : CoreViewModel() {

    var coordinate: CoordinateModel? = null
        set(value) {
            field = value
            if (value != null) {
                sharedViewModel.coordinate = value
                coordinateItems.clear()
                value.coordinateItems?.let { coordinateItems.addAll(it) }
                // Both lists are cleared and filled together, so entry i of itemOffsets is always
                // the offset of tag i in itemTags.
                itemTags.clear()
                itemOffsets.clear()
                value.itemTags?.let {
                    itemTags.addAll(it)
                    it.forEach { tag ->
                        itemOffsets.add(Pair(tag.offsetX, tag.offsetY))
                    }
                }
                // This is the fallback when the coordinate carries no tags: tags are built from
                // the items that have an itemTag. For example, 3 items of which 2 have tags give 2
                // TagModels and 2 offset pairs, in item order.
                if (itemTags.isEmpty()) {
                    value.coordinateItems?.let {
                        val models = it.filter { coordinateItem -> coordinateItem.itemTag != null }
                        models.forEach { item ->
                            val model = TagModel(
                                item.uuid,
                                item.brandName,
                                item.price,
                                offsetX = item.itemTag?.offsetX,
                                offsetY = item.itemTag?.offsetY
                            )
                            itemTags.add(model)
                            itemOffsets.add(Pair(item.itemTag?.offsetX, item.itemTag?.offsetY))
                        }
                    }
                }
                // setValue must run on the main thread.
                topImageModel.setValue(value.topImage)
            }
        }
    var firstLoad = true
    lateinit var sharedViewModel: EditCoordinateViewModel
    var titleData = MutableLiveData<String>()
    val topImageBitmap = MutableLiveData<Bitmap>()
    val topImageModel = MutableLiveData<CoordinateImageModel>()
    var coordinateItems = mutableListOf<CoordinateItemModel>()
    var itemTags = mutableListOf<TagModel>()
    var itemOffsets = mutableListOf<Pair<Float?, Float?>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val postingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Boolean>()
    val successLiveData = MutableLiveData<Boolean>()
    internal var user: UserModel? = null
    internal var imageUri: Uri? = null
    internal var tagChangeListener: TagView.TagChangeListener? = null
    internal var imagePicker: ImagePicker? = null

    /**
     * Returns true if either the stored coordinate's items or the current coordinateItems list has
     * an imageCrop with a non-null uuid. The second check catches items added to the list after
     * coordinate was assigned.
     */
    fun hasImageCrop() =
        coordinate?.coordinateItems?.firstOrNull { it.imageCrop?.uuid != null } != null || coordinateItems.any { it.imageCrop?.uuid != null }

    /**
     * This reads sharedViewModel, so calling it before that property is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun hasUnsavedChanges() =
        sharedViewModel.uploading || sharedViewModel.dirty || sharedViewModel.fromDraft
}
