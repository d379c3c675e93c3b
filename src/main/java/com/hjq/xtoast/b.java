package com.hjq.xtoast;

import android.view.View;

/**
 *    desc   : Toast 点击事件
 */
public final class b implements View.OnClickListener {

    public final XToast<?> a;
    public final XToast.OnClickListener<?> b;

    public b(XToast<?> toast, XToast.OnClickListener<?> listener) {
        this.a = toast;
        this.b = listener;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void onClick(View view) {
        // With no listener the click does nothing. The raw type lets the wildcard-typed toast be
        // passed to the listener.
        XToast.OnClickListener listener = this.b;
        if (listener == null) {
            return;
        }

        listener.onClick(a, view);
    }
}
