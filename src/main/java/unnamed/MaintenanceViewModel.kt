/*
 * Holds maintenance state for a screen: a repository flow of maintenance info, a one-shot URL
 * signal and a one-shot flag raised only when the repository reports maintenance.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilio.room.model.MaintenanceInfoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class MaintenanceViewModel(val repository: MaintenanceRepository) :
    ViewModel() {

    /**
     * Assigned inside a coroutine by loadMaintenanceInfo, so reading it before that coroutine runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var maintenanceInfoFlow: Flow<MaintenanceInfoModel>
    val urlSignal = SingleLiveEvent<String>()
    val maintenanceFlag = SingleLiveEvent<Boolean>()

    fun postUrl(url: String) {
        urlSignal.value = url
    }

    /**
     * Fetches maintenance info from the repository
     */
    fun loadMaintenanceInfo() {
        viewModelScope.launch {
            maintenanceInfoFlow = repository.observeMaintenanceInfo()
        }
    }

    /**
     * Checks if it is currently maintenance time
     */

    fun checkMaintenance() {
        viewModelScope.launch {
            val maintenance = repository.isUnderMaintenance()
            // A false result posts nothing, so observers get no event at all.
            if (maintenance) {
                maintenanceFlag.value = true
            }
        }
    }
}
