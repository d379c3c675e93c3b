package com.valvilio.room.utils.conf;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Writes fields directly on an existing ConfigRepositoryImpl; each call replaces whatever value
 * was injected before.
 */
public final class ConfigRepositoryImpl_MembersInjector {
    public static void injectRemoteConfig(ConfigRepositoryImpl instance,
            FirebaseRemoteConfig firebaseRemoteConfig) {
        instance.firebaseRemoteConfig = firebaseRemoteConfig;
    }

    /**
     * Despite its name, this sets the deepLinkRemoteConfig field.
     */
    public static void injectDefaultConfig(ConfigRepositoryImpl instance,
            FirebaseRemoteConfig deepLinkRemoteConfig) {
        instance.deepLinkRemoteConfig = deepLinkRemoteConfig;
    }
}
