package com.valvilio.gap.ads.mission_core.api.model

/**
 * Body of the reply to a "UI was shown" report or a saved event; read only for the log.
 */
data class PresentUIResponse(
    val status: String? = null
)
