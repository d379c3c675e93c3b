/*
 * Holds the info screen's form state as LiveData and fills it from a loaded coordinate, letting
 * edits already in the shared edit view model take precedence over saved values. sharedViewModel
 * must be assigned before updateCoordinate runs.
 */
package com.valvilio.room.coordinate.edit.info

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.common.mvp.core.CoreViewModel
import com.valvilio.room.coordinate.edit.EditCoordinateViewModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.MannequinModel

class EditCoordInfoViewModel : CoreViewModel() {
    lateinit var sharedViewModel: EditCoordinateViewModel
    /**
     * This enum order is what findGenderIndex positions refer to.
     */
    val genders = FashionModelGender.values().toList()
    val imageUrl = MutableLiveData<String>()
    val contentLength = MutableLiveData<Int>()
    val content = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    val hashtags = MutableLiveData<List<String>>()
    val category = MutableLiveData<CoordinateCategory>()
    val gender = MutableLiveData<String>()
    val height = MutableLiveData<Int>()
    val age = MutableLiveData<Int>()
    val weight = MutableLiveData<Int>()
    val lengthLimit = MutableLiveData<Int>()
    val isPublic = MutableLiveData<Boolean>()
    val isEditable = MutableLiveData<Boolean>()
    val isDraft = MutableLiveData<Boolean>()
    var user: UserModel? = null
    var coordinate: CoordinateModel? = null
    var mannequin: MannequinModel? = null

    fun updateCoordinate(coordinate: CoordinateModel?) {
        this.coordinate = coordinate
        if (coordinate != null) {
            // An edited title in the shared view model takes precedence over the saved content
            content.value = sharedViewModel.title ?: coordinate.content
            contentLength.value = content.value?.length ?: 0
            imageUrl.value = coordinate.topImage?.url
            val shareMannequin = sharedViewModel.mannequin
            // The shared mannequin wins; otherwise the coordinate's first mannequin is used. When
            // neither exists, gender, height and age keep their previous values.
            mannequin = if (shareMannequin == null) {
                if (coordinate.mannequins != null && coordinate.mannequins!!.isNotEmpty()) {
                    coordinate.mannequins?.get(0)
                } else {
                    null
                }
            } else {
                shareMannequin
            }
            mannequin?.let { mannequin ->
                gender.value = mannequin.gender
                height.value = mannequin.height
                age.value = mannequin.age
            }
            // No gender becomes an empty gender with FASHION, the NON_FASHION label selects
            // NON_FASHION, and any other value means FASHION.
            when (gender.value) {
                null -> {
                    gender.value = ""
                    category.value = CoordinateCategory.FASHION
                }
                CoordinateCategory.NON_FASHION.label -> category.value = CoordinateCategory.NON_FASHION
                else -> category.value = CoordinateCategory.FASHION
            }
            // isDraft mirrors sharedViewModel.fromDraft, so clearing fromDraft before a reload
            // clears the draft state too.
            isDraft.value = sharedViewModel.fromDraft
        }
    }

    /**
     * Returns the position in genders whose name equals gender, or -1 when none matches, as with
     * the empty gender set by updateCoordinate.
     */
    fun findGenderIndex(): Int {
        var index = -1
        genders.forEachIndexed { position, fashionModelGender ->
            if (fashionModelGender.name == gender.value) {
                index = position
            }
        }
        return index
    }

    fun isFashion(): Boolean {
        return category.value == CoordinateCategory.FASHION
    }
}
