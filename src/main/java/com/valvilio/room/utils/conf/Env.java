package com.valvilio.room.utils.conf;

/**
 * The server environment a build talks to; BuildConfig names the one this build was made for.
 * EnvironmentUtils offers the same choice (debug, staging, test) at run time.
 */
public enum Env {
    DEBUG,
    STAGING,
    TEST,
    PROD
}
