/*
 * Event with no fields; its type alone carries the signal.
 */
package com.valvilio.room.utils.eventbus;

public class MyFeedHomeEvent {
    public MyFeedHomeEvent() {
    }
}
