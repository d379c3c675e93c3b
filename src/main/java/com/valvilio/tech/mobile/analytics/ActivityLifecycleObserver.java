package com.valvilio.tech.mobile.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Date;

/**
 * Detects first launch and version updates from stored launch info. Emits launch, install, update,
 * session-end and visit events as activities start and stop.
 */
final class ActivityLifecycleObserver {
    private final Logger logger = new Logger();

    final String launchActivityName;
    private boolean updated;
    private boolean initialLaunch;
    final State state;

    /**
     * A lifecycle observer to listen for Activity-specific lifecycle events
     */
    final LifecycleObserver lifecycleObserver = new LifecycleObserver();

    /**
     * Manage app lifecycle callback events
     */
    class LifecycleObserver implements Application.ActivityLifecycleCallbacks {
        /**
         * startedCount minus stoppedCount is the number of started activities. Zero means no
         * activity is in the foreground.
         */
        private int startedCount;
        private int stoppedCount;
        private int createdCount;
        private int destroyedCount;


        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Track the number of created activities
            createdCount++;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            destroyedCount++;
            // The callbacks stay registered when no activity is left: the process may live on and
            // start another one, whose launch and visits are still tracked.
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume also sets it, so it follows the activity that most recently came to the
            // front.
            state.currentActivity = activity;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            state.currentActivity = activity;

            // launchSent stays true while any activity is started. The launch events therefore
            // fire once per foreground session, not once per activity.
            if (!launchSent) {
                // Each flag is cleared after firing, so the install and update events are sent at
                // most once per process.
                if (initialLaunch) {
                    AnalyticsManager.getInstance().trackEvent(new Event("_rem_init_launch", null));
                    AnalyticsManager.getInstance().trackEvent(new Event("_rem_install", null));
                    initialLaunch = false;
                }

                if (updated) {
                    AnalyticsManager.getInstance().trackEvent(new Event("_rem_update", null));
                    AnalyticsManager.getInstance().trackEvent(new Event("_rem_install", null));
                    updated = false;
                }

                AnalyticsManager.getInstance().trackEvent(new Event("_rem_launch", null));
                launchSent = true;
            }

            // Set from the page view tracking config. When true, every started activity emits a
            // visit event.
            if (visitTracked) {
                AnalyticsManager.getInstance().trackEvent(new Event("_rem_visit", null));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            stoppedCount++;
            // Example: start A (1/0), start B (2/0), stop A (2/1) keeps the session. Stop B (2/2)
            // ends it, and the next start sends a launch again.
            launchSent = startedCount > stoppedCount;
            if (!launchSent) {
                AnalyticsManager.getInstance().trackEvent(new Event("_rem_end_session", null));
                // A fresh id at each session end gives the next session's events a different
                // sessionId.
                AnalyticsManager.getInstance().deviceId = AnalyticsManager.randomId();
            }

            if (state.currentActivity == activity) {
                state.currentActivity = null;
            }
        }
    }

    private boolean launchSent = false;
    boolean visitTracked = true;

    /**
     * Create a new ActivityLifecycleObserver
     *
     * @param context Activity Application context
     */
    ActivityLifecycleObserver(Context context) {
        // Configure the last launch info
        SharedPreferences launchInfo = context.getSharedPreferences("com.valvilio.esd.sdk.analytics.launchInformation", Context.MODE_PRIVATE);

        // Gather information on the current state
        Date now = new Date();
        String currentVersion = getCurrentVersion(context);

        // Look up the launch activity
        String packageName = context.getPackageName();
        // Stays empty when the package has no launcher intent. trackEvent compares activity names
        // against this value.
        String launchActivity = "";
        if (packageName != null) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                launchActivity = Util.getComponentClassName(launchIntent);
            }
        }
        this.launchActivityName = launchActivity;

        // Gather information on the last known state
        Date initialLaunch = readDate(launchInfo, "initialLaunchDate", now);
        Date lastUpdate = readDate(launchInfo, "lastUpdateDate", now);
        Date lastLaunch = readDate(launchInfo, "lastLaunchDate", now);
        int pageCount = launchInfo.getInt("lastVersionLaunches", 0);
        String lastVersion = launchInfo.getString("lastVersion", null);

        // Buffer our changes to the launch info
        SharedPreferences.Editor changes = launchInfo.edit();

        // Treat missing version as the current version
        if (lastVersion == null) {
            // With no stored version, this launch counts as the current version, so a fresh
            // install is not reported as an update.
            lastVersion = currentVersion;
            changes.putString("lastVersion", currentVersion);
        }

        // Store the current state
        this.state = new State(lastVersion, pageCount, initialLaunch, lastLaunch, lastUpdate);

        // initialLaunch was read with now as its default. Equality means no date was stored, so
        // this is the first launch.
        this.initialLaunch = now.equals(initialLaunch);
        if (this.initialLaunch) {
            changes.putLong("initialLaunchDate", now.getTime());
        }

        // lastVersion can be null here only when the current version lookup failed. In that case
        // no update is recorded.
        updated = lastVersion != null && !lastVersion.equals(currentVersion);
        if (this.updated) {
            changes.putString("lastVersion", currentVersion).putLong("lastUpdateDate", now.getTime());
            // Restarts at 1 because this launch is the first one of the new version.
            changes.putInt("lastVersionLaunches", 1);
        } else {
            // State was built from the stored values, so it reports the count from before this
            // launch. Example: a stored 4 is written back as 5 while state.launches stays 4.
            changes.putInt("lastVersionLaunches", pageCount + 1);
        }

        changes.putLong("lastLaunchDate", now.getTime());
        // Commits every put above together. apply writes to disk asynchronously.
        changes.apply();

        // Unregister the lifecycle observer from the application
        unregisterLifecycleCallbacks(context);
    }

    // Read a date from shared preferences, defaulting to 'now'
    private static Date readDate(SharedPreferences prefs, String key, Date now) {
        // -1 marks a missing key. A stored value of exactly -1 would also read as now.
        long time = prefs.getLong(key, -1);
        if (time == -1) {
            return now;
        } else {
            return new Date(time);
        }
    }

    /**
     * The application context must be an Application, or this cast fails.
     */
    private void unregisterLifecycleCallbacks(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleObserver);
    }

    // Look up the current version
    private String getCurrentVersion(Context context) {
        // Returns null on failure. The constructor then leaves the version unknown and records no
        // update.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.warn(e, "Failed to load current app version");
            return null;
        }
    }

    /**
     * Information from the current/last launches of the app
     */
    static class State {

        // Last known version of the app
        final String version;

        // Launches since the last version update
        final int launches;

        // The initial launch date
        final Date initialLaunchDate;

        // The date/time the app was last launched
        final Date lastLaunchDate;

        // The date/time the app was last updated
        final Date lastUpdateDate;

        /**
         * The current Activity
         */
        Activity currentActivity;

        /**
         * Create launch information
         */
        State(String version, int launches, Date initialLaunchDate, Date lastLaunchDate, Date lastUpdateDate) {
            this.version = version;
            this.launches = launches;
            this.initialLaunchDate = initialLaunchDate;
            this.lastLaunchDate = lastLaunchDate;
            this.lastUpdateDate = lastUpdateDate;
            // currentActivity is the only field that changes after construction. It is set when an
            // activity starts or resumes.
            this.currentActivity = null;
        }
    }
}
