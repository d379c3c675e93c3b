package com.valvilio.gap.ads.mission_core.helpers

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the SDK's UI work in progress (claim view, banners, web pages loading), so UI tests can
 * wait until it is idle. Each increment is matched by a decrement when the work ends.
 */
object EspressoIdlingResource {
    private val counter = AtomicInteger(0)

    fun increment() {
        counter.incrementAndGet()
    }

    /** Never goes below zero, so an unmatched decrement cannot hide later work. */
    fun decrement() {
        counter.updateAndGet { if (it > 0) it - 1 else 0 }
    }

    val isIdle: Boolean
        get() = counter.get() == 0
}
