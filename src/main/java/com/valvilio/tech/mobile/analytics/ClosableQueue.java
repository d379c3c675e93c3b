/*
 * Minimal queue contract: size, append, removal by index with a boolean result, and export as a
 * Collection.
 */
package com.valvilio.tech.mobile.analytics;

import java.util.Collection;

interface ClosableQueue<T> {

    int size();

    void add(T element);

    boolean removeAt(int index);

    Collection<T> toCollection();
}
