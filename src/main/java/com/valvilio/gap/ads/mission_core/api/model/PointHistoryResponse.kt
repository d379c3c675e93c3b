package com.valvilio.gap.ads.mission_core.api.model

/**
 * Body of the point history reply: points earned per month.
 */
data class PointHistoryResponse(
    val content: List<Item>? = null
) {
    data class Item(
        val points: Long? = null,
        val month: String? = null
    )
}
