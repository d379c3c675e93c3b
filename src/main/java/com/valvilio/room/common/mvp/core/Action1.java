/*
 * Callback that takes one argument of type T and returns nothing.
 */
package com.valvilio.room.common.mvp.core;

public interface Action1<T> {
    void call(T t);
}
