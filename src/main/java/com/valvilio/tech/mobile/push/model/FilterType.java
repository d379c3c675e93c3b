/*
 * Two filter states, each tied to the int used in request strings, and fromValue maps an int back
 * to its constant.
 */
package com.valvilio.tech.mobile.push.model;

/**
 * Notification filter type.
 */
public enum FilterType {
    DENY(1),
    ACCEPT(0); // acceptable

    public final int value;

    FilterType(int value) {
        this.value = value;
    }

    /**
     * Obtain FilterType value by int value.
     */
    public static FilterType fromValue(int value) {
        for (FilterType filterType : values()) {
            if (filterType.value == value) {
                return filterType;
            }
        }
        // Any int other than 0 or 1 fails here.
        throw new IllegalArgumentException("expected 1(denied) or 0(acceptable). but given " + value);
    }

}
