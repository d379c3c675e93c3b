package com.hjq.xtoast;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

/**
 *    desc   : 屏幕方向监听组件
 */
public final class ScreenOrientationMonitor implements ComponentCallbacks {

    /** 屏幕方向 */
    public int screenOrientation;

    /** 监听回调 */
    public OnScreenOrientationCallback callback;

    /**
     * The starting orientation comes from the given configuration, and only later changes away
     * from it are reported.
     */
    public ScreenOrientationMonitor(Configuration configuration) {
        screenOrientation = configuration.orientation;
    }

    /**
     * 注册监听
     */
    public void registerCallback(Context context, OnScreenOrientationCallback callback) {
        // Registers on the application context, so unregisterCallback(Context) must unregister from that same
        // context. The callback is stored only after registration, so a change that arrives in
        // between updates the stored orientation without being reported.
        context.getApplicationContext().registerComponentCallbacks(this);
        this.callback = callback;
    }

    /**
     * 取消注册
     */
    public void unregisterCallback(Context context) {
        // Clearing the callback stops notifications even if this object is still referenced
        // elsewhere.
        context.getApplicationContext().unregisterComponentCallbacks(this);
        this.callback = null;
    }

    /**
     * {@link ComponentCallbacks}
     */

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // 如果屏幕方向改变
        if (screenOrientation != configuration.orientation) {
            // The stored orientation is updated before the callback runs. A later configuration
            // change that keeps this orientation, such as a locale change, does not fire again.
            screenOrientation = configuration.orientation;

            // 回调监听
            if (callback != null) {
                callback.onScreenOrientationChange(screenOrientation);
            }
        }
    }

    @Override
    public void onLowMemory() {
        // default implementation ignored
    }

    /**
     * 屏幕方向事件监听
     */
    public interface OnScreenOrientationCallback {

        /**
         * 当屏幕的方向发生改变的时候回调
         *
         * @param orientation   当前屏幕的方向{@link Configuration#ORIENTATION_LANDSCAPE}和{@link Configuration#ORIENTATION_PORTRAIT}
         */
        default void onScreenOrientationChange(int orientation) {}
    }
}
