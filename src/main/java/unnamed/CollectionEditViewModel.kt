/*
 * Holds the state of a collection edit screen and exposes LiveData flags for a UI layer to
 * observe. Assigning collectModel republishes its top image URL and recomputes whether saving is
 * allowed. This keeps imageUrl and saveEnabled in step with whatever model was last set.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import java.util.LinkedList

class CollectionEditViewModel : BaseViewModel() {

    var collectionId : Long? = null

    val imageUrl = MutableLiveData<String?>()
    var collectModel : CollectModel? = null
        set(value) {
            field = value
            // postValue lets this setter run from any thread; observers get the value later, on
            // the main thread.
            imageUrl.postValue(value?.imageTop?.url)
            updateSaveEnabled()
        }

    var privacy = AppUser.DEFAULT

    var editable = true

    val collectionList = LinkedList<CollectionModel>()

    val loading = MutableLiveData<Boolean>()
    val saveEnabled = MutableLiveData<Boolean>()
    val deleteEnabled = MutableLiveData<Boolean>()
    val empty = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    val done = MutableLiveData<Boolean>()
    val refreshing = MutableLiveData<Boolean>()
    val updating = MutableLiveData<Boolean>()
    val progress = MutableLiveData<Boolean>()


    fun updateSaveEnabled() {

        val collectionList = filterCollections(collectModel?.collections ?: listOf())

        saveEnabled.postValue(!editable && collectionList.isNotEmpty())
    }
    fun filterCollections(collections: List<CollectionModel>): List<CollectionModel> {
        // Drops entries of type 1 and type 0; with types [0, 1, 2, 3] only the 2 and 3 entries
        // remain.
        return collections.filter { it.type != 1 }.filter { it.type != 0 }
    }
}
