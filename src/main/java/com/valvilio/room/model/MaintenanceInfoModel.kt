/*
 * Title and message default to empty; the details button stays null when absent.
 */
package com.valvilio.room.model

data class MaintenanceInfoModel(
    val title: String = "",
    val message: String = "",
    val detailsButton: MaintenanceDetailsButtonModel? = null
)
