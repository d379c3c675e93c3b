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
     * The texts of the ticked reasons, in list order; a reason without text is left out.
     */
    fun selectedReasons(): List<String> = reasons.filter { it.isChecked }.mapNotNull { it.name }
}
