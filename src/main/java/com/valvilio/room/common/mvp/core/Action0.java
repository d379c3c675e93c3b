/*
 * Callback that takes no arguments and returns nothing.
 */
package com.valvilio.room.common.mvp.core;

public interface Action0 {
    void call();
}
