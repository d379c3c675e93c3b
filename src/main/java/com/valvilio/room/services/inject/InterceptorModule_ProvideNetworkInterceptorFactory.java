/*
 * Provides the network interceptor list through InterceptorModule's static method.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import okhttp3.Interceptor;

public final class InterceptorModule_ProvideNetworkInterceptorFactory implements Factory {
    private final InterceptorModule module;

    private InterceptorModule_ProvideNetworkInterceptorFactory(InterceptorModule interceptorModule) {
        this.module = interceptorModule;
    }

    public static InterceptorModule_ProvideNetworkInterceptorFactory create(InterceptorModule interceptorModule) {
        return new InterceptorModule_ProvideNetworkInterceptorFactory(interceptorModule);
    }

    @Override
    public final Object get() {
        // Each get yields a new empty ArrayList, separate from the plain interceptor list; a null
        // value would throw NullPointerException.
        return (List<Interceptor>) Preconditions.checkNotNullFromProvides(InterceptorModule.provideNetworkInterceptors());
    }
}
