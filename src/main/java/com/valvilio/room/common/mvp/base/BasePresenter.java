/*
 * Base class for presenters that keeps the view passed to the constructor.
 */
package com.valvilio.room.common.mvp.base;

public abstract class BasePresenter<V> {

    private final V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

}
