package com.valvilio.gap.ads.mission_core.api.request.event

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.event.MissionEventResponse
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest
import com.valvilio.gap.ads.mission_core.helpers.StringHelpers

/**
 * An HTTP request to retrieve the mission mapping for the application.
 *
 * @param requestInfo The {@link RewardRequestInfo} containing information about the reward request,
 *                    including the application code and URL.
 */
open class MissionEventRequest(
    private val requestInfo: RewardRequestInfo
) : BaseRewardRequest<HashMap<String, *>, MissionEventResponse>(requestInfo) {

    /**
     * No request body is sent, because the app code travels in the URL path.
     */
    override fun body(): HashMap<String, *>? = null

    /**
     * Gets the URL of the mission mapping request.
     *
     * @return The URL of the mission mapping request.
     */
    override fun getRequestUrl(): String {
        // The app code is URL-encoded because it becomes the last path segment, and reserved
        // characters in it must not alter the path.
        val url = StringBuilder(requestInfo.url)
            .append("/event/api/v3/missionmapping/")
            .append(StringHelpers.urlEncode(requestInfo.appCode)).toString()
        RewardDebugLog.d("MissionEventRequest", "Request URL: $url")
        return url
    }
}
