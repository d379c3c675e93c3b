/*
 * Final, field-less event class, so its type is the whole message.
 */
package com.valvilio.room.utils.eventbus;

public final class PayloadUpdateEvent {

    public PayloadUpdateEvent() {
    }
}
