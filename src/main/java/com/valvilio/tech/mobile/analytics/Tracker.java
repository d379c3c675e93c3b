package com.valvilio.tech.mobile.analytics;

import android.content.Context;

/**
 * A destination for analytics events. AnalyticsManager hands every event, with the metadata of the
 * moment, to each registered tracker.
 */
public interface Tracker {

    /**
     * @return true when this tracker accepted (queued or sent) the event.
     */
    boolean track(Event event, MetaData metaData);

    /**
     * Listed by class name under "factories" in analytics.properties; Util.loadFactories creates
     * each through its no-arg constructor.
     */
    interface TrackerFactory {
        Tracker createTracker(Context context);
    }
}
