package com.valvilio.tech.mobile.analytics

import android.content.Context
import unnamed.ConnectionStrategyListener
import unnamed.LocationData
import unnamed.UrlOpener
import java.util.concurrent.Executors

/**
 * The main class for the RAT SDK.
 */
abstract class RatTracker(var eventDelivery: ConnectionStrategyListener) : UrlOpener() {

  companion object {
    /**
     * This makes a RAT compatible event object that encapsulates application analytics data.
     * @param type the event type, which is prefixed with "rat.".
     * @param parameters the parameter data, which may or may not be nested.
     */
    @JvmStatic
    fun event(type: String, parameters: Map<String, Any>?): Event = Event("rat.$type", parameters)

    /**
     * This returns the RAT SDK instance object for the global registration.
     * @return ratTracker
     */
    @JvmStatic
    fun instance(): RatTracker = instance
        ?: throw TrackerNotInitializedException("RatTracker not initialized")

    /**
     * Passes [handler] to the RAT tracker implementation.
     *
     * @param handler receives the event name and the event count and returns whether the event is
     * handled.
     */
    @JvmStatic
    fun shouldDuplicateRATEventHandler(handler: (eventName: String, eventCount: Int) -> Boolean) =
      com.valvilio.tech.mobile.analytics.rat.RatTracker.setTrackEventHandler(handler)

    /**
     * Null until initialize runs; while null, instance() throws TrackerNotInitializedException.
     */
    private var instance: RatTracker? = null

    internal fun getInstance(): RatTracker? = instance

    /**
     * Passing null makes instance() throw again.
     */
    internal fun setInstance(tracker: RatTracker?) {
      instance = tracker
    }
    /**
     * This makes a location event from the location model.
     * @param locationModel the model for location's data.
     */
    internal fun locEvent(locationModel: LocationData): Event = Event("loc",
      mapOf("loc" to locationModel))

    /**
     * This creates the RAT tracker, registers it as the global instance and returns it.
     * @param context the host application's context.
     * @param config configuration holding the RAT server URL where the data is sent.
     * @return ratTracker
     */
    internal fun initialize(
        context: Context,
        config: com.valvilio.tech.mobile.analytics.rat.RatTracker.RatConfig
    ): RatTracker {

      // Ten worker threads are shared by the event sender for dispatching.
      val executor = Executors.newFixedThreadPool(10)
      // The database name is fixed, so every initialize call opens the same store.
      val dbBuffer = AnalyticsDatabase.create(context, "database_analytics")
      // Retry is disabled for this transport; the timeout argument is -1.
      val transport = HttpClient.create(config.url, false, -1)
      val eventSender = EventSender.create(
          eventPayloadQueue = dbBuffer,
          executor = executor,
          client = transport,
          schedulingStrategy = null,
          context = context)
      // Each call replaces any previously registered tracker. The sender must be built first
      // because the tracker receives it.
      setInstance(com.valvilio.tech.mobile.analytics.rat.RatTracker(context, config, eventSender))

      // The cast is safe to rely on because setInstance stored a non-null tracker on the line
      // above.
      return getInstance() as RatTracker
    }
  }

  abstract fun enableAdvertisingIdentifierTracking(trackAdvertisingIdentifier: Boolean)

  abstract fun enableMnoParamsTracking(trackMnoParams: Boolean)

  abstract fun getSdkVersion(): String?

}
