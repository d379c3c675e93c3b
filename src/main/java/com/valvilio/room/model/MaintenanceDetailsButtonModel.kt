/*
 * Button label and URL to open, both defaulting to empty strings.
 */
package com.valvilio.room.model

data class MaintenanceDetailsButtonModel(
    val text: String = "",
    val openUrl: String = ""
)
