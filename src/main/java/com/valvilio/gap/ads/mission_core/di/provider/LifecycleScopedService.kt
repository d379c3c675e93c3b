package com.valvilio.gap.ads.mission_core.di.provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The coroutine scope of the activity the SDK is bound to, so SDK work started for a screen ends
 * with it. Before any activity is attached, work runs in a main-thread scope of the SDK's own.
 */
class LifecycleScopedService {
    private val fallback: CoroutineScope by lazy { MainScope() }

    @Volatile
    private var attached: CoroutineScope? = null

    fun attach(scope: CoroutineScope) {
        attached = scope
    }

    fun scope(): CoroutineScope = attached ?: fallback
}
