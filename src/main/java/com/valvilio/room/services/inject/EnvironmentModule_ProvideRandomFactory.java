/*
 * Supplies a Random from EnvironmentModule.createSeededRandom through a static create, which get
 * also uses.
 */
package com.valvilio.room.services.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Random;

public final class EnvironmentModule_ProvideRandomFactory implements Factory {
    @Override
    public final Object get() {
        return create();
    }

    public static Random create() {
        return Preconditions.checkNotNullFromProvides(EnvironmentModule.createSeededRandom());
    }
}
