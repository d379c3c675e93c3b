package com.valvilio.tech.mobile.analytics

import java.io.Serializable

@Suppress("unused") // Used publicly
/**
 * Analytics event identified by a name, with optional parameters.
 */
class Event(
    val name: String,
    params: Map<String, Any>?
) : Serializable {
    val time: Long = System.currentTimeMillis() // UTC
    val parameters: Map<String, Any> = params ?: HashMap()

    /**
     * Method to track event data.
     */
    fun track() {
        AnalyticsManager.getInstance()?.trackEvent(this)
    }

    companion object {
        private const val serialVersionUID = -7806440382743754631L
    }
}
