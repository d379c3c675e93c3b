/*
 * Supplies the module's Application as the Context binding. Each get reads the module field again,
 * so it returns whatever Application the module holds at that moment.
 */
package com.valvilio.room.services.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideContextFactory implements Factory {
    private final AppModule module;

    private AppModule_ProvideContextFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvideContextFactory create(AppModule appModule) {
        return new AppModule_ProvideContextFactory(appModule);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws NullPointerException when the module holds a null
        // Application, so null is never handed out as a Context.
        return (Context) Preconditions.checkNotNullFromProvides(this.module.application);
    }
}
