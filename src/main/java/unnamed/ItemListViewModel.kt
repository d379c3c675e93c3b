/*
 * Holds a title and a list of widget items as observable LiveData.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.model.WidgetItemModel

class ItemListViewModel : BaseViewModel() {
    val title = MutableLiveData<String>()
    val items = MutableLiveData<List<WidgetItemModel>>()
}
