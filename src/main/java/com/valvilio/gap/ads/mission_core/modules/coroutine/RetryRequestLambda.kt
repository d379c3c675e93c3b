/*
 * Wraps a RetryHandler as a suspend function and passes each execution count to retryRequest.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

internal class RetryRequestLambda(private val owner: RetryHandler) :
    suspend (Int) -> Any? {
    override suspend fun invoke(executionCount: Int): Any? =
        owner.retryRequest(executionCount)
}
