/*
 * Holds one process-wide single-thread executor that the request senders schedule on.
 */
package com.valvilio.gap.ads.mission_core.api

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ApiExecutor {
    /**
     * Tasks submitted here run one at a time, in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
}
