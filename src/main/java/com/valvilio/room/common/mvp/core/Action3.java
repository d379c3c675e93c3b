package com.valvilio.room.common.mvp.core;

/**
 * Callback taking two arguments, of types T and U.
 */
public interface Action3<T, U, V> {

    void call(T t, U u);
}
