/*
 * Enum of tag JSON keys; the offsets use camelCase keys, offsetX and offsetY.
 */
package com.valvilio.room.services.api.request;

public enum TagCodingKey {

    ORDER("order"),
    OFFSET_X("offsetX"),
    OFFSET_Y("offsetY");


    TagCodingKey(String jsonKey) {
        this.jsonKey = jsonKey;
    }

    public final String jsonKey;

}
