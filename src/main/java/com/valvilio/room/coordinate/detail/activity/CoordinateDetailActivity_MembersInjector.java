/*
 * Static setters that put an SSOManager and a Picasso instance into the activity's fields; each
 * call overwrites the field, null included, and returns nothing.
 */
package com.valvilio.room.coordinate.detail.activity;

import com.valvilio.room.services.sso.SSOManager;
import com.squareup.picasso.Picasso;

public final class CoordinateDetailActivity_MembersInjector {
    public static void injectSsoManager(CoordinateDetailActivity coordinateDetailActivity, SSOManager ssoManager) {
        coordinateDetailActivity.ssoManager = ssoManager;
    }

    public static void injectPicasso(CoordinateDetailActivity coordinateDetailActivity, Picasso picasso) {
        coordinateDetailActivity.picasso = picasso;
    }
}
