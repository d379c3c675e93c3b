/*
 * Suspend contract for a one-off maintenance check and a stream of maintenance info.
 */
package unnamed

import com.valvilio.room.model.MaintenanceInfoModel
import kotlinx.coroutines.flow.Flow

interface MaintenanceRepository {
    suspend fun isUnderMaintenance(): Boolean
    suspend fun observeMaintenanceInfo(): Flow<MaintenanceInfoModel>
}
