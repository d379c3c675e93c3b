/*
 * Wraps a repository action-log call as a suspend function that receives the retry count.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

internal class LogActionBlock(
    private val repository: MissionRepository,
    private val action: String
) : suspend (Int) -> Any? {
    override suspend operator fun invoke(
        retryCount: Int
    ) = repository.logAction(action, retryCount)
}
