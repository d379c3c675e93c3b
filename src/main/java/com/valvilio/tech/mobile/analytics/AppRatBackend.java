package com.valvilio.tech.mobile.analytics;

/**
 * Defines where events should get sent
 */
interface AppRatBackend {
    /**
     * An empty string means no endpoint is configured. The manager then uses the production base
     * URL.
     */
    String getEndpoint();
}
