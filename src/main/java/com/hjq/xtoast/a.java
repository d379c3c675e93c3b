package com.hjq.xtoast;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

/**
 *    desc   : 屏幕方向监听组件
 */
public final class a implements ComponentCallbacks {

    /** 屏幕方向 */
    public int a;

    /** 监听回调 */
    public a_2 b;

    /**
     * The starting orientation comes from the given configuration, and only later changes away
     * from it are reported.
     */
    public a(Configuration configuration) {
        a = configuration.orientation;
    }

    /**
     * 注册监听
     */
    public void a(Context activity, a_2 callback) {
        // Registers on the application context, so b(Context) must unregister from that same
        // context. The callback is stored only after registration, so a change that arrives in
        // between updates the stored orientation without being reported.
        activity.getApplicationContext().registerComponentCallbacks(this);
        this.b = callback;
    }

    /**
     * 取消注册
     */
    public void b(Context activity) {
        // Clearing the callback stops notifications even if this object is still referenced
        // elsewhere.
        activity.getApplicationContext().unregisterComponentCallbacks(this);
        this.b = null;
    }

    /**
     * {@link ComponentCallbacks}
     */

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // 如果屏幕方向改变
        if (a != configuration.orientation) {
            // The stored orientation is updated before the callback runs. A later configuration
            // change that keeps this orientation, such as a locale change, does not fire again.
            a = configuration.orientation;

            // 回调监听
            if (b != null) {
                b.a(a);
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
    public interface a_2 {

        /**
         * 当屏幕的方向发生改变的时候回调
         *
         * @param orientation   当前屏幕的方向{@link Configuration#ORIENTATION_LANDSCAPE}和{@link Configuration#ORIENTATION_PORTRAIT}
         */
        default void a(int orientation) {}
    }
}
