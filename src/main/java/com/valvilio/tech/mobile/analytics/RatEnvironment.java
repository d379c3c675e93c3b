package com.valvilio.tech.mobile.analytics;

/**
 * Lists the different environment where RAT may be run.
 */
public enum RatEnvironment {
    PROD("https://collector.example/"),
    STG("https://stg.collector.example/");

    /**
     * Collector base URL for this environment, ending in a slash.
     */
    public final String baseUrl;

    RatEnvironment(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
