/*
 * Creates the SDK tracker from the context, using the manifest endpoint, or the production URL
 * when that endpoint is empty.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

final class SdkTrackerFactory implements Tracker.TrackerFactory {

    @Override
    public final Tracker createTracker(@NonNull final Context context) {

        return SdkTracker.create(context, SdkTracker.resolveBaseUrl(
                new AppRatBackendManifestConfig(context).getEndpoint()));
    }
}
