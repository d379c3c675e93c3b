package com.valvilio.room.common.mvp.core;

/**
 * Callback taking three arguments, of types T, U and V.
 */
public interface Action3<T, U, V> {

    void call(T t, U u, V v);
}
