/*
 * Wraps fetching one mission's details as a suspend function of the retry count, bound to a fixed
 * mission id.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine

internal class MissionDetailsBlock(
    private val repository: MissionRepository,
    private val missionId: String
) : suspend (Int) -> Any? { override suspend operator fun invoke(
    retryCount: Int
) = repository.fetchMissionDetails(missionId, retryCount) }
