/*
 * Holds coupon detail state for data binding, with the acquisition and popup handler alongside;
 * only replacing coupon tells bound views to refresh.
 */
package unnamed

import androidx.databinding.Bindable
import com.valvilio.room.model.CouponAcquisitionModel
import com.valvilio.room.model.CouponModel
import com.valvilio.room.search.search_result.coupon.popup.PopupType

class CouponDetailViewModel : BaseViewModel() {
    @get:Bindable
    var coupon: CouponModel? = null
        set(value) {
            field = value
            // binding id of the coupon property
            notifyPropertyChanged(15)
        }
    /**
     * Unlike coupon, setting this or handler sends no binding change notice.
     */
    var acquisition: CouponAcquisitionModel? = null
    var handler: PopupType? = null
}
