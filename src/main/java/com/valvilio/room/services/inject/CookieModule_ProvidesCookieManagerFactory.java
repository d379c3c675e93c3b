/*
 * Stateless factory for the shared CookieManager, reached through one lazily created instance.
 */
package com.valvilio.room.services.inject;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookieModule_ProvidesCookieManagerFactory implements Factory {

    public static CookieModule_ProvidesCookieManagerFactory create() {
        // Returns the one instance held by the nested class. The JVM creates it on first access to
        // InstanceHolder.
        return InstanceHolder.instance;
    }

    @Override
    public final Object get() {
        // Each get calls the builder again, which turns cookie acceptance on again for the same
        // shared manager.
        return (CookieManager) Preconditions.checkNotNullFromProvides(CookieModule.createCookieManager());
    }

    static final class InstanceHolder {
        private static final CookieModule_ProvidesCookieManagerFactory instance = new CookieModule_ProvidesCookieManagerFactory();
    }
}
