package com.valvilio.room.common;

/**
 * Returning false falls back to onBackPressed, which still consults BackButtonListener.
 */
public interface UpButtonListener {
    /**
     * @return True if event is consumed
     */
    boolean handleUpButton();
}
