/*
 * Holds the paging state of a query-driven item list: the page counter starts at 1, pages hold 100
 * items, and loading is observable.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel

class CoordinateItemsViewModel : BaseViewModel() {
  var query: String? = null
  var pageNumber = 1
  val items = mutableListOf<CoordinateIchibaItemModel>()
  var totalCount = 0
  var endReached = false
  val loading: MutableLiveData<Boolean> = MutableLiveData()
  val pageSize = 100;
}
