/*
 * Adapts the repository's mission list fetch to a suspend function taking a retry count.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

internal class MissionListBlock(
    private val repository: MissionRepository
) : suspend (Int) -> Any? {

    override suspend fun invoke(
        retryCount: Int
    ) = repository.fetchMissionList(retryCount)
}
