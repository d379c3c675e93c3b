/*
 * Suspend function object that hands the execution count to owner.scheduleRetry.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

internal class ScheduleRetryLambda(private val owner: RetryHandler) : suspend (Int) -> Any? {
    override suspend fun invoke(executionCount: Int): Any? = owner.scheduleRetry(executionCount)
}
