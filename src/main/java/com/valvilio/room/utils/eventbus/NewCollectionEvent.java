/*
 * Field-less event; only its type tells it apart from other events.
 */
package com.valvilio.room.utils.eventbus;

public class NewCollectionEvent {
    public NewCollectionEvent() {
    }
}
