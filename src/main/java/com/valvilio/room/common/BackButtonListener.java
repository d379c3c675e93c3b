package com.valvilio.room.common;

/**
 * Returning false lets the activity run its default back handling.
 */
public interface BackButtonListener {
    /**
     * @return True if event is consumed
     */
    boolean handleBackButton();
}
