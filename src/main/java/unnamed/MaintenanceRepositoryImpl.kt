/*
 * Answers maintenance questions from two sources. A static payload feeds the maintenance-info
 * flow, and a first-page collect request serves as a live status probe.
 */
package unnamed

import com.valvilio.room.model.MaintenanceInfoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MaintenanceRepositoryImpl(
    private val staticJsonApi: InfoMessageApi,
    private val collectApi: CollectApi
) : MaintenanceRepository {

    override suspend fun observeMaintenanceInfo(): Flow<MaintenanceInfoModel> = flow {
        try {
            // Emits at most one value, and only when the payload carries a maintenance model.
            staticJsonApi.fetchPayload().maintenanceModel?.let { emit(it.toMaintenanceInfo()) }
        } catch (e: Exception) {
            // a failed fetch emits nothing
        }
    }

    override suspend fun isUnderMaintenance(): Boolean {
        return try {
            // Yields true for any status other than "maintenance". Any thrown error is logged and
            // yields false.
            collectApi.getCollectAll(page = 1).status != "maintenance"
        } catch (e: Throwable) {
            Logger2.tag("MaintenanceMode").d("pingToRecoverFromMaintenance ${e.message}")
            false
        }
    }
}
