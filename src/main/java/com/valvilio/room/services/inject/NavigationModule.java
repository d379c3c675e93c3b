/*
 * Creates a new NavigationHelper on each call to its static builder.
 */
package com.valvilio.room.services.inject;

import com.valvilio.room.common.navigation.NavigationHelper;

public final class NavigationModule {
    public static NavigationHelper createNavigationHelper() {
        return new NavigationHelper();
    }
}
