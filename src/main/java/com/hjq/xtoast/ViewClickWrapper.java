/*
 * Adapts an XToast click listener to a plain View.OnClickListener, passing each click on to it
 * together with the toast that owns the view.
 */
package com.hjq.xtoast;

import android.view.View;

/**
 *    desc   : Toast 点击事件
 */
public final class ViewClickWrapper implements View.OnClickListener {

    public final XToast<?> toast;
    public final XToast.OnClickListener<?> listener;

    public ViewClickWrapper(XToast<?> toast, XToast.OnClickListener<?> listener) {
        this.toast = toast;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void onClick(View view) {
        // The raw type drops the wildcard so the call compiles; a null listener makes the click a
        // no-op.
        XToast.OnClickListener listener = this.listener;
        if (listener == null) {
            return;
        }

        listener.onClick(toast, view);
    }
}
