/*
 * Provides the plain interceptor list by delegating to InterceptorModule's static method.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import okhttp3.Interceptor;

public final class InterceptorModule_ProvideInterceptorFactory implements Factory {
    private final InterceptorModule module;

    private InterceptorModule_ProvideInterceptorFactory(InterceptorModule interceptorModule) {
        this.module = interceptorModule;
    }

    public static InterceptorModule_ProvideInterceptorFactory create(InterceptorModule interceptorModule) {
        return new InterceptorModule_ProvideInterceptorFactory(interceptorModule);
    }

    @Override
    public final Object get() {
        // Each call returns a new empty ArrayList, so entries one consumer adds are not seen by
        // another.
        return (List<Interceptor>) Preconditions.checkNotNullFromProvides(InterceptorModule.provideInterceptors());
    }
}
