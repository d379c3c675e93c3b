package com.hjq.xtoast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 *    desc   : a floating window over an activity, shown through the activity's WindowManager
 *             (no overlay permission is needed). Like a toast it takes no touches until a click
 *             listener is set or the caller clears FLAG_NOT_TOUCHABLE.
 */
@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> implements ScreenOrientationMonitor.OnScreenOrientationCallback {

    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    /** Holds the content view; it is what gets added to the window manager. */
    private final FrameLayout container;
    /** Re-lays the window out when the screen turns while it is shown. */
    private final ScreenOrientationMonitor orientationMonitor;
    private boolean showing;

    public XToast(Activity activity) {
        this.activity = activity;
        windowManager = activity.getWindowManager();
        container = new FrameLayout(activity);
        orientationMonitor = new ScreenOrientationMonitor(activity.getResources().getConfiguration());
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    public Context getContext() {
        return activity;
    }

    public X setContentView(int layoutId) {
        View view = LayoutInflater.from(activity).inflate(layoutId, container, false);
        container.removeAllViews();
        container.addView(view);
        return (X) this;
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        return update();
    }

    public X addWindowFlags(int flags) {
        params.flags |= flags;
        return update();
    }

    public X clearWindowFlags(int flags) {
        params.flags &= ~flags;
        return update();
    }

    public <V extends View> V findViewById(int id) {
        return container.findViewById(id);
    }

    /**
     * A view with a click listener must get touches, so the window stops passing them through.
     */
    public X setOnClickListener(int id, OnClickListener<? extends View> listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(new ViewClickWrapper(this, listener));
            clearWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        return (X) this;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Does nothing once the activity is finishing: its window token is going away.
     */
    public X show() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return (X) this;
        }
        if (showing) {
            return update();
        }
        params.token = activity.getWindow().getDecorView().getWindowToken();
        windowManager.addView(container, params);
        showing = true;
        orientationMonitor.registerCallback(activity, this);
        return (X) this;
    }

    public void cancel() {
        if (!showing) {
            return;
        }
        orientationMonitor.unregisterCallback(activity);
        windowManager.removeViewImmediate(container);
        showing = false;
    }

    /** Screen orientation changed: lay the window out again for the new size. */
    @Override
    public void onScreenOrientationChange(int orientation) {
        update();
    }

    private X update() {
        if (showing) {
            windowManager.updateViewLayout(container, params);
        }
        return (X) this;
    }

    /**
     *    desc   : click on a view of the window; gets the window so it can close itself
     */
    public interface OnClickListener<V extends View> {
        void onClick(XToast<?> toast, V view);
    }
}
