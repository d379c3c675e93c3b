/*
 * Event payload holding one collection in a final field, without a null check.
 */
package com.valvilio.room.utils.eventbus;

import com.valvilio.room.model.CollectionModel;

public class CollectionEvent {
    public final CollectionModel collection;

    public CollectionEvent(CollectionModel collection) {
        this.collection = collection;
    }
}
