/*
 * Supplies the FirebaseRemoteConfig from EnvironmentModule.getDebugRemoteConfig. This is a binding
 * separate from the one built from getRemoteConfig.
 */
package com.valvilio.room.services.inject;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnvironmentModule_ProvideShortTimeoutFirebaseRemoteConfigFactory implements Factory {
    private final EnvironmentModule module;

    private EnvironmentModule_ProvideShortTimeoutFirebaseRemoteConfigFactory(EnvironmentModule environmentModule) {
        this.module = environmentModule;
    }

    public static EnvironmentModule_ProvideShortTimeoutFirebaseRemoteConfigFactory create(EnvironmentModule environmentModule) {
        return new EnvironmentModule_ProvideShortTimeoutFirebaseRemoteConfigFactory(environmentModule);
    }

    @Override
    public final Object get() {
        // Each get calls the static method again with no inputs; a null value throws
        // NullPointerException.
        return (FirebaseRemoteConfig) Preconditions.checkNotNullFromProvides(EnvironmentModule.getDebugRemoteConfig());
    }
}
