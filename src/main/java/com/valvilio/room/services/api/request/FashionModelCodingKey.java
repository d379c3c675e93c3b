/*
 * Enum holding the JSON key of each fashion model field, the constant's name in lower case.
 */
package com.valvilio.room.services.api.request;

public enum FashionModelCodingKey {
    UUID("uuid"),
    GENDER("gender"),
    HEIGHT("height"),
    AGE("age");

    public final String jsonKey;

    FashionModelCodingKey(String jsonKey) {
        this.jsonKey = jsonKey;
    }
}
