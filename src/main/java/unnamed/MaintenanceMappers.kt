/*
 * Maps a maintenance API response to the app's maintenance info. A null or blank title or message
 * becomes an empty string.
 */
package unnamed

import com.valvilio.room.model.MaintenanceDetailsButtonModel
import com.valvilio.room.model.MaintenanceInfoModel
import com.valvilio.room.services.api.model.maintenance.MaintenanceApiModel

fun MaintenanceApiModel.toMaintenanceInfo(): MaintenanceInfoModel = MaintenanceInfoModel(
    title = this.title?.takeIf { it.isNotBlank() }.orEmpty(),
    message = this.message?.takeIf { it.isNotBlank() }.orEmpty(),
    detailsButton = createButtonModel(this.buttonText, this.buttonUrl)
)

/**
 * Yields a button only when both text and URL are non-blank. For example, text "Details" with a
 * null or blank URL gives null.
 */
private fun createButtonModel(text: String?, url: String?): MaintenanceDetailsButtonModel? =
    text?.takeIf { it.isNotBlank() }?.let { validText ->
        url?.takeIf { it.isNotBlank() }?.let { validUrl ->
            MaintenanceDetailsButtonModel(
                text = validText,
                openUrl = validUrl,
            )
        }
    }
