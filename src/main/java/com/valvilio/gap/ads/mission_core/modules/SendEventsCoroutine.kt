/*
 * Passes a batch of events unchanged to the repository's event tracker.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.api.request.tracking.Events

internal suspend fun EventRepository.sendEvents(events: Events) {
    eventTracker.trackEvents(events)
}
