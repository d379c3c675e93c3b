/*
 * Supplies the FirebaseRemoteConfig returned by EnvironmentModule.getRemoteConfig, with no other
 * inputs.
 */
package com.valvilio.room.services.inject;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnvironmentModule_ProvideFirebaseRemoteConfigFactory implements Factory {
    private final EnvironmentModule module;

    private EnvironmentModule_ProvideFirebaseRemoteConfigFactory(EnvironmentModule environmentModule) {
        this.module = environmentModule;
    }

    public static EnvironmentModule_ProvideFirebaseRemoteConfigFactory create(EnvironmentModule environmentModule) {
        return new EnvironmentModule_ProvideFirebaseRemoteConfigFactory(environmentModule);
    }

    @Override
    public final Object get() {
        // Each get calls the static method again, so whether callers share one config depends on
        // that method. A null value throws NullPointerException.
        return (FirebaseRemoteConfig) Preconditions.checkNotNullFromProvides(EnvironmentModule.getRemoteConfig());
    }
}
