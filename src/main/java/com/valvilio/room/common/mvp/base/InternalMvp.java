/*
 * Contract that a view meets: it exposes its presenter, view-model class and Android view, and a
 * release hook.
 */
package com.valvilio.room.common.mvp.base;

public interface InternalMvp {

    interface View<P, VM> {

        P getPresenter();

        Class<VM> getViewModelClass();

        void release();

        android.view.View getView();
    }
}
