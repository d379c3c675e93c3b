package com.valvilio.room.coordinate.detail.fragment;

import android.content.res.Resources;

import com.valvilio.room.services.sso.SSOManager;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets fragment fields directly with no null checks, so resources, ssoManager, picasso and
 * eventBus must stay non-private.
 */
public final class CoordinateFragment_MembersInjector {
    public static void injectResources(CoordinateFragment coordinateFragment, Resources resources) {
        coordinateFragment.resources = resources;
    }

    public static void injectSsoManager(CoordinateFragment coordinateFragment, SSOManager ssoManager) {
        coordinateFragment.ssoManager = ssoManager;
    }

    public static void injectPicasso(CoordinateFragment coordinateFragment, Picasso picasso) {
        coordinateFragment.picasso = picasso;
    }

    public static void injectEventBus(CoordinateFragment coordinateFragment, EventBus eventBus) {
        coordinateFragment.eventBus = eventBus;
    }
}
