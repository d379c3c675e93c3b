/*
 * Holds the editable state of a coordinate's info step as LiveData fields for the screen to
 * observe. bindCoordinate fills them from a CoordinateModel, preferring values the shared
 * EditCoordinateViewModel already holds. updateGender keeps categoryType in step with the chosen
 * gender. sharedViewModel must be assigned before bindCoordinate receives non-null data.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.coordinate.edit.EditCoordinateViewModel
import com.valvilio.room.coordinate.edit.info.FashionModelGender
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.MannequinModel

/**
 * View model of the coordinate info edit step (EditCoordInfoFragment)
 * */
class EditCoordInfoViewModel : BaseViewModel() {

    val genreTypes = FashionModelGender.values().toList()

    lateinit var sharedViewModel: EditCoordinateViewModel
    //various properties
    var coordinate: CoordinateModel? = null
        private set
    var mannequin: MannequinModel? = null
        private set
    var user: UserModel? = null
    val textLength: MutableLiveData<Int?> = MutableLiveData()
    val content: MutableLiveData<String?> = MutableLiveData()
    val imageUrl: MutableLiveData<String> = MutableLiveData<String>()
    val subtitle: MutableLiveData<String> = MutableLiveData()
    val tags: MutableLiveData<List<String>?> = MutableLiveData()
    val hasChanges: MutableLiveData<Boolean> = MutableLiveData()
    val categoryType: MutableLiveData<ItemCategory> = MutableLiveData()


    var gender: MutableLiveData<String> = MutableLiveData<String>()
    val height: MutableLiveData<Int?> = MutableLiveData()
    val age: MutableLiveData<Int?> = MutableLiveData()

    val stage: MutableLiveData<Int> = MutableLiveData()
    val ageGroup: MutableLiveData<Int> = MutableLiveData()

    val saveEnabled = MutableLiveData<Boolean>()
    val editable = MutableLiveData<Boolean>()


    fun updateGender(newGender: String) {
        gender.value = newGender
        updateCategoryType()
    }

    /**
     * Maps "man", "lady" and "kid" to FASHION and any other value, including null, to NON_FASHION;
     * for example "kid" gives FASHION.
     */
    fun updateCategoryType() {
        categoryType.value =  when (gender.value) {
            "man","lady" ,"kid" -> ItemCategory.FASHION
            else -> ItemCategory.NON_FASHION
        }
    }

    /**
     * Also false while categoryType has never been set.
     */
    val isFashion:  Boolean get() {
            return categoryType.value == ItemCategory.FASHION
    }


    /**
     * Null data clears coordinate but leaves every LiveData with its previous value.
     */
    fun bindCoordinate(data: CoordinateModel?) {
        coordinate = data
        coordinate?.let {

            // Text held by sharedViewModel takes precedence over the coordinate's own content.
            content.value = sharedViewModel.title ?: it.content
            // A null content gives a length of 0.
            textLength.value = content.value?.length ?: 0

            imageUrl.value = it.topImage?.url

            // A mannequin in sharedViewModel wins; otherwise the first of the coordinate's
            // mannequins is used, or none if the list is null or empty.
            mannequin = sharedViewModel.mannequin ?: if (it.mannequins?.isNotEmpty() == true) it.mannequins[0] else null
            mannequin?.let { man ->

                gender.value = man.gender
                height.value = man.height
                age.value = man.age
            }

            // hasChanges copies sharedViewModel.editable, not any comparison of values.
            hasChanges.value = sharedViewModel.editable
        }
    }

}
