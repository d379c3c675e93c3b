/*
 * Tracks one event by wrapping it in a single-item Events list for the repository's tracker.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.api.request.tracking.Events
import com.valvilio.gap.ads.mission_core.data.EventItem

internal suspend fun EventRepository.sendEventItem(event: EventItem) {
    eventTracker.trackEvents(Events(listOf(event)))
}
