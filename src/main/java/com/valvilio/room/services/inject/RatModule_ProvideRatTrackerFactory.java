/*
 * Factory whose get() returns a new RoomRatTracker from RatModule.provideRatTracker on each call.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatModule_ProvideRatTrackerFactory implements Factory {
    private final RatModule module;

    private RatModule_ProvideRatTrackerFactory(final RatModule module) {
        super();
        this.module = module;
    }

    public static RatModule_ProvideRatTrackerFactory create(final RatModule ratModule) {
        return new RatModule_ProvideRatTrackerFactory(ratModule);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws NullPointerException if the provider method yields null.
        return Preconditions.checkNotNullFromProvides(RatModule.provideRatTracker());
    }
}
