/*
 * Builds the RatTracker singleton from the environment, account and application ids that
 * AppRatManifestConfig provides, then copies the advertising-id flag onto it. create validates the
 * ids and throws on bad ones, so the flag is never set on a tracker that failed validation.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;

/**
 * Creates a {@link RatTracker} configured through {@link AppRatManifestConfig}.
 */

final class RatTrackerFactory implements Tracker.TrackerFactory {

  @Override
  public Tracker createTracker(Context context) {
    AppRat appRat = new AppRatManifestConfig(context);
    Tracker tracker = RatTracker.create(
      context,
      new RatTracker.RatConfig(
        appRat.getEnvironment(),
        appRat.getAccountId(),
        appRat.getApplicationId()
      )
    );
    ((RatTracker) tracker).advertisingIdEnabled = appRat.isAdvertisingIdEnabled();
    return tracker;
  }

  interface AppRat {

    String getEnvironment();

    int getAccountId();

    int getApplicationId();

    boolean isAdvertisingIdEnabled();
  }
}
