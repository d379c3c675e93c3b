/*
 * View model holding the date list, the chosen date (null when none) and a timestamp that starts
 * at -1. Reading dateModelList before it is assigned throws.
 */
package unnamed

import com.valvilio.room.model.AffiliateDateModel

class SelectedDateHolder : BaseViewModel() {

    lateinit var dateModelList: List<AffiliateDateModel>

    var selectedDateModel: AffiliateDateModel? = null

    var timestamp: Long = -1
}
