/*
 * Event payload carrying one collection; the final field is set only by the constructor.
 */
package com.valvilio.room.utils.eventbus;

import com.valvilio.room.model.CollectionModel;

public class CollectionEditEvent {
    public final CollectionModel collection;

    public CollectionEditEvent(CollectionModel collection) {
        this.collection = collection;
    }
}
