/*
 * Exposes the Resources of the module's Application as an injectable binding.
 */
package com.valvilio.room.services.inject;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideResourcesFactory implements Factory {
    private final AppModule module;

    private AppModule_ProvideResourcesFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvideResourcesFactory create(AppModule appModule) {
        return new AppModule_ProvideResourcesFactory(appModule);
    }

    @Override
    public final Object get() {
        // Each call reads the Application's resources again; a null return throws
        // NullPointerException rather than being injected.
        return (Resources) Preconditions.checkNotNullFromProvides(this.module.application.getResources());
    }
}
