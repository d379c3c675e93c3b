/*
 * Wraps the module's Application in a new AndroidResource on each get.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.common.mvp.core.AndroidResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideResourceUtilFactory implements Factory {
    private final AppModule module;

    private AppModule_ProvideResourceUtilFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvideResourceUtilFactory create(AppModule appModule) {
        return new AppModule_ProvideResourceUtilFactory(appModule);
    }

    @Override
    public final Object get() {
        AppModule module = this.module;
        // A fresh wrapper is built on every call rather than cached here, so two gets give two
        // distinct objects. A null result would throw NullPointerException.
        return (AndroidResource) Preconditions.checkNotNullFromProvides(new AndroidResource(module.application));
    }
}
