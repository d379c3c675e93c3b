package com.valvilio.room.utils.conf;

import io.reactivex.Observable;

/**
 * Fetches configuration values.
 */
public interface ConfigRepository {
    /**
     * Get a string configuration value for the key.
     * @param key Key of the configuration to fetch.
     * @return The value of the configuration.
     */
    Observable<String> observeConfig(String key);

    /**
     * Get a Boolean configuration value.
     * @return The value of the configuration.
     */
    Observable<Boolean> observeFlag();
}
