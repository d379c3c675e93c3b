/*
 * Event payload carrying a collect name string in a final field.
 */
package com.valvilio.room.utils.eventbus;

public class NewCollectEvent {
    public final String collectName;

    public NewCollectEvent(String collectName) {
        this.collectName = collectName;
    }
}
