/*
 * Event payload wrapping one collection in a final field fixed at construction.
 */
package com.valvilio.room.utils.eventbus;

import com.valvilio.room.model.CollectionModel;

public class CollectionLikeEvent {
    public final CollectionModel collection;

    public CollectionLikeEvent(CollectionModel collection) {
        this.collection = collection;
    }
}
