/*
 * Keeps mutable paging state for a list of coordinate items, plus a LiveData through which loading
 * can be observed.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel

open class CoordinateViewModel : BaseViewModel() {
    var loading: Boolean = false
    var hasMore: Boolean = true

    var categoryKey: String? = null
    var page = 1

    var items: MutableList<CoordinateIchibaItemModel> = ArrayList()

    val loadingState = MutableLiveData<Boolean>()
}
