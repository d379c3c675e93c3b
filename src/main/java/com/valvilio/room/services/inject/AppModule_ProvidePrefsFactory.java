/*
 * Supplies the app's own SharedPreferences file from the Application that the module holds. The
 * file is named after the package.
 */
package com.valvilio.room.services.inject;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePrefsFactory implements Factory {
    private final AppModule module;

    private AppModule_ProvidePrefsFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvidePrefsFactory create(AppModule appModule) {
        return new AppModule_ProvidePrefsFactory(appModule);
    }

    @Override
    public final Object get() {
        AppModule module = this.module;
        // The file name is the package name, so package com.example.app opens the file
        // com.example.app. MODE_PRIVATE limits access to the calling app. A null result throws
        // NullPointerException.
        return (SharedPreferences) Preconditions.checkNotNullFromProvides(module.application.getSharedPreferences(module.application.getPackageName(), Context.MODE_PRIVATE));
    }
}
