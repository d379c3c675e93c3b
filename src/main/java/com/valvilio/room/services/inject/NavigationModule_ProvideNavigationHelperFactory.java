/*
 * Provides a NavigationHelper by delegating to NavigationModule's static builder.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.common.navigation.NavigationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationModule_ProvideNavigationHelperFactory implements Factory {
    private final NavigationModule module;

    private NavigationModule_ProvideNavigationHelperFactory(NavigationModule navigationModule) {
        this.module = navigationModule;
    }

    public static NavigationModule_ProvideNavigationHelperFactory create(NavigationModule navigationModule) {
        return new NavigationModule_ProvideNavigationHelperFactory(navigationModule);
    }

    @Override
    public final Object get() {
        // The builder calls new, so each get returns a fresh helper and this factory shares no
        // state between callers. A null result throws NullPointerException.
        return (NavigationHelper) Preconditions.checkNotNullFromProvides(NavigationModule.createNavigationHelper());
    }
}
