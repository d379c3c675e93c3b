/*
 * Provides the process-wide default EventBus through AppModule's static helper, so every get
 * yields the same bus.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class AppModule_ProvideEventBusFactory implements Factory {
    private final AppModule module;

    private AppModule_ProvideEventBusFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvideEventBusFactory create(AppModule appModule) {
        return new AppModule_ProvideEventBusFactory(appModule);
    }

    @Override
    public final Object get() {
        // The module instance is not read here. The bus comes from the static call, and a null bus
        // would throw NullPointerException.
        return (EventBus) Preconditions.checkNotNullFromProvides(AppModule.provideEventBus());
    }
}
