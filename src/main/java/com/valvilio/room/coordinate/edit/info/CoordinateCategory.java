package com.valvilio.room.coordinate.edit.info;

/**
 * Represents the type of coordinate as either Fashion or Non-Fashion.
 */
public enum CoordinateCategory {
    /**
     * The label does not depend on the constant name: NON_FASHION carries "other", and renaming a
     * constant leaves its label unchanged.
     */
    FASHION("fashion"),
    NON_FASHION("other");
    public final String label;
    CoordinateCategory(String label) {
        this.label = label;
    }
}
