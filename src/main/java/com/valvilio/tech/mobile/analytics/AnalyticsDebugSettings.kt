package com.valvilio.tech.mobile.analytics

import unnamed.DebugLogger

/**
 * Debug logger for the Analytics module, enabled according to [isDebug].
 */
internal class AnalyticsDebugSettings : DebugLogger("Analytics") {
    /**
     * isDebug is read once here; later changes do not affect loggers already built.
     */
    init {
        setDebugEnabled(isDebug)
    }

    companion object {
        internal var isDebug: Boolean = false
    }
}
