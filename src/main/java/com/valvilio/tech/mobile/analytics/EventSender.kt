package com.valvilio.tech.mobile.analytics

import android.content.Context
import unnamed.Buffer
import unnamed.ConnectionStrategyListener
import unnamed.SizeProvider
import java.util.concurrent.ExecutorService

/**
 * EventSender manages all attempts to dispatch queued events to the RAT server;
 * [DefaultEventSender] is the concrete implementation.
 */
internal abstract class EventSender : ConnectionStrategyListener {

    /**
     * Nullable; a sender created by RatTracker.initialize has none.
     */
    abstract val schedulingStrategy: SizeProvider?

    internal companion object {
        // Always builds a DefaultEventSender; schedulingStrategy may be null, as
        // RatTracker.initialize passes.
        fun create(
            eventPayloadQueue: Buffer<String>,
            executor: ExecutorService,
            client: HttpClient,
            schedulingStrategy: SizeProvider?,
            context: Context
        ): EventSender = DefaultEventSender(
            eventPayloadQueue = eventPayloadQueue, executor = executor,
            client = client, schedulingStrategy = schedulingStrategy, context = context
    )
    }
}
