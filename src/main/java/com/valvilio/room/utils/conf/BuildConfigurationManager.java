/*
 * Holds a debug-settings repository and offers two static build checks. Both checks return true,
 * and isBuildConfigured calls isConfigEnabled first.
 */
package com.valvilio.room.utils.conf;

import com.valvilio.room.settings.debug.DebugSettingRepository;

public class BuildConfigurationManager {

    /**
     * Package-private, so EnvironmentUtils can read the selected proxy through it.
     */
    final DebugSettingRepository repository;

    public BuildConfigurationManager(DebugSettingRepository repository) {
        this.repository = repository;
    }

    public static boolean isConfigEnabled() {
        return true;
    }

    public static boolean isBuildConfigured() {
        isConfigEnabled();
        return true;
    }
}
