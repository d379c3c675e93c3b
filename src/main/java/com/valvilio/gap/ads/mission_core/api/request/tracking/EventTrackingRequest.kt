package com.valvilio.gap.ads.mission_core.api.request.tracking

import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.model.PresentUIResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.request.base.BaseRewardRequest

/**
 * Represents an HTTP request for reporting an event to the server.
 *
 * @param requestInfo The `RewardRequestInfo` object containing information about the request.
 * @param events      The `Events` object containing event details.
 * */
open class EventTrackingRequest(
    private val requestInfo: RewardRequestInfo,
    private val events: Events,
) : BaseRewardRequest<Events, PresentUIResponse>(requestInfo) {

    /**
     * This returns the same Events instance passed to the constructor, so changes made to it
     * before sending appear in the body.
     */
    override fun body(): Events = events

    /**
     * Returns the URL for reporting the event.
     *
     * @return The URL for reporting the event.
     */
    override fun getRequestUrl(): String {
        // The path is appended directly, so a requestInfo.url ending in a slash gives a double
        // slash.
        val url = requestInfo.url + "/event/internal/save"
        RewardDebugLog.d("EventTrackingRequest", "Request URL: $url")
        return url
    }

    /**
     * Returns the HTTP method for reporting the event.
     *
     * @return The HTTP method for reporting the event.
     */
    override fun setMethod(): Request.Method = Request.Method.POST
}
