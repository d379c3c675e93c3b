package com.valvilio.gap.ads.mission_core.api.request.tracking

import com.valvilio.gap.ads.mission_core.data.EventItem

/** The body of an event report: the batch of events sent at once. */
data class Events(val events: List<EventItem>)
