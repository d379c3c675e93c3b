/*
 * Event payload wrapping one collection in a final field assigned once in the constructor.
 */
package com.valvilio.room.utils.eventbus;

import com.valvilio.room.model.CollectionModel;

public class CollectionDeleteEvent {
    public final CollectionModel collection;

    public CollectionDeleteEvent(CollectionModel collection) {
        this.collection = collection;
    }
}
