/*
 * Enum giving the JSON key of each top-level coordinate field; FASHION_MODEL's key is
 * coordinate_model.
 */
package com.valvilio.room.services.api.request;

public enum CoordinateCodingKey {

    CONTENT("content"),
    DRAFT("draft"),
    IMAGE_UUID("image_uuid"),
    COORDINATE_ITEM("coordinate_item"),
    FASHION_MODEL("coordinate_model");

    public final String jsonKey;

    CoordinateCodingKey(String jsonKey) {
        this.jsonKey = jsonKey;
    }
}
