package com.valvilio.tech.mobile.analytics;

/**
 * Interface for RAT event delivery mechanisms.
 */
public interface EventDelivery {

    /**
     * Schedules an attempt to deliver pending events after an interval of seconds specified by
     * the provided {@link SchedulingStrategy}.
     *
     * @param schedulingStrategy an instance of {@link SchedulingStrategy}.
     */
    void scheduleDelivery(SchedulingStrategy schedulingStrategy);

    /**
     * Add an event to the delivery queue.
     *
     * @param event the event to deliver
     */
    void addEvent(String event);

    /**
     * Sets the {@link SchedulingStrategy} which determines the delivery interval of events.
     *
     * @param strategy scheduling strategy to use
     */
    void setSchedulingStrategy(SchedulingStrategy strategy);
}
