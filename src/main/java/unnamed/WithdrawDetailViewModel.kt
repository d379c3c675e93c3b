package unnamed

import androidx.lifecycle.ViewModel
import com.valvilio.room.model.ReasonModel

/**
 * State of the withdraw reasons screen. reasons is shared with the list adapter, which toggles
 * its items in place; selectedReasonIds holds the 1-based ids the presenter collected from them.
 */
class WithdrawDetailViewModel : ViewModel() {
    val reasons = ArrayList<ReasonModel>()
    val selectedReasonIds = ArrayList<Int>()

    fun reasonList(): ArrayList<ReasonModel> = reasons

    /**
     * The ids the presenter collected from the ticked reasons: the server's "reason" field takes
     * these joined, not the reasons' texts.
     */
    fun selectedReasons(): List<Int> = selectedReasonIds
}
