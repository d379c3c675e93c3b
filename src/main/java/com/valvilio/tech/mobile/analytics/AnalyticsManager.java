/*
 * Process-wide event hub. init builds the single instance, which registers broadcast receivers and
 * the activity lifecycle observer, starts location, picks the cookie endpoint, begins an
 * advertising ID lookup on a background thread and loads trackers from discovered factories.
 * trackEvent queues events while that lookup runs. After that, it builds a MetaData from session,
 * launch-state, login, location and current-activity data and offers the event to every tracker.
 * The lookup's finally block clears the initializing flag and replays the queue, so the flag and
 * the queue share the pendingEvents lock.
 */
package com.valvilio.tech.mobile.analytics;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AnalyticsManager {

    /**
     * Replaced on every init call; getInstance returns null before the first one.
     */
    private static AnalyticsManager instance;
    Context context;
    final Logger logger = new Logger();
    /**
     * A single background thread; only the advertising ID lookup and the replay of queued events
     * run on it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Date sessionStart;
    private final List<Tracker> trackers = new ArrayList<>();
    private LocalCache localCache;

    /**
     * Set to a random UUID in the constructor, and replaced by the lifecycle observer whenever the
     * last started activity stops. Trackers receive it as sessionId.
     */
    String deviceId = "";
    /**
     * Stays null until the background lookup succeeds, and remains null if the lookup fails.
     */
    String advertisingId;
    /**
     * Defaults to true, and AnalyticsInitProvider overwrites it from the manifest right after
     * init. When it is false, no location goes into event metadata.
     */
    boolean locationEnabled = true;
    GeoLocationManager locationManager;
    ActivityLifecycleObserver activityObserver;

    /**
     * Holds events tracked while initializing is true; 10 is only the starting capacity, and the
     * list grows without a limit.
     */
    final Collection<Event> pendingEvents = new ArrayList<>(10);
    /**
     * Read and changed under the pendingEvents lock, so no event can be added after the replay
     * snapshot has been taken.
     */
    final AtomicBoolean initializing = new AtomicBoolean(false);

    final RpCookieFetcher cookieFetcher;

    public static AnalyticsManager getInstance() {
        return AnalyticsManager.instance;
    }

    /**
     * Not synchronized; a second call builds and registers a whole new manager and replaces the
     * stored reference.
     */
    static void init(Context context) {
        AnalyticsManager.instance = new AnalyticsManager(context);
    }

    private AnalyticsManager(Context context) {
        // Application context
        this.context = context.getApplicationContext();

        localCache = LocalCache.getInstance(context);

        // Broadcast intent handlers
        LegacySdkEventReceiver legacySdkEventReceiver = new LegacySdkEventReceiver(localCache);
        // The receiver shares the same localCache from which trackEvent reads the login fields.
        IntentFilter legacySdkFilter = new IntentFilter();
        legacySdkFilter.addAction("com.valvilio.esd.sdk.events.user.login");
        legacySdkFilter.addAction("com.valvilio.esd.sdk.events.user.easyid");
        legacySdkFilter.addAction("com.valvilio.esd.sdk.events.user.logout");
        legacySdkFilter.addAction("com.valvilio.esd.sdk.events.push.notify");
        legacySdkFilter.addAction("com.valvilio.esd.sdk.events.discover.visitpreview");
        legacySdkFilter.addAction("com.valvilio.esd.sdk.events.discover.redirectpreview");
        legacySdkFilter.addAction("com.valvilio.esd.sdk.events.discover.showmorepreview");
        legacySdkFilter.addAction("com.valvilio.esd.sdk.events.discover.tappreview");
        legacySdkFilter.addAction("com.valvilio.esd.sdk.events.discover.visitpage");
        legacySdkFilter.addAction("com.valvilio.esd.sdk.events.discover.redirectpage");
        legacySdkFilter.addAction("com.valvilio.esd.sdk.events.discover.tappage");
        Util.registerLocalReceiver(this.context, legacySdkEventReceiver, legacySdkFilter);

        // Track the activity lifecycle
        activityObserver = new ActivityLifecycleObserver(this.context);
        ((Application) this.context.getApplicationContext()).registerActivityLifecycleCallbacks(
                activityObserver.lifecycleObserver);

        // Legacy external event handler
        Util.registerLocalReceiver(this.context,
                new LegacyEventReceiver(),
                new IntentFilter("jp.co.valvilio.sdtd.analytics.ExternalEvent"));

        // Start location manager
        locationManager = new GeoLocationManager(this.context);

        // Each manager starts with its own fresh random ID.
        deviceId = UUID.randomUUID().toString();
        // Fixed at construction and sent as loginDate with every event.
        this.sessionStart = new Date();

        AppRatBackend config = new AppRatBackendManifestConfig(context);
        // An absent or empty RATEndpoint manifest value falls back to the production base URL;
        // TextUtils.isEmpty also treats null as empty.
        cookieFetcher = RpCookieFetcher.getInstance(context, TextUtils.isEmpty(config.getEndpoint()) ? RatEnvironment.PROD.baseUrl : config.getEndpoint());

        // Hold events until the advertising ID lookup is done
        initializing.set(true);
        executor.submit(() -> {
            try {
                // getAdvertisingIdInfo blocks and throws IllegalStateException on the main thread,
                // which is why it runs here on the executor.
                com.google.android.gms.ads.identifier.AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AnalyticsManager.this.context);
                if (adInfo != null) {
                    advertisingId = adInfo.getId();
                }
            } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException | IllegalStateException | NullPointerException e) {
                // Any of the caught failures only leaves advertisingId null; the finally block
                // still drains the queue.
                logger.debug(e, "Retrieving Google advertising ID failed");
            } finally {
                List<Event> replay;
                // The flag is cleared and the snapshot taken in one locked step: events tracked
                // earlier are in the snapshot, and events tracked later go straight through
                // trackEvent.
                synchronized (pendingEvents) {
                    initializing.set(false);
                    replay = new ArrayList<>(pendingEvents);
                    // Cleared before the replay, so events that could not be replayed are dropped.
                    pendingEvents.clear();
                }
                logger.debug(null, "Processing %d Pending Events \uD83C\uDF89!", replay.size());
                try {
                    // The replay runs on the executor thread through the normal trackEvent path;
                    // because initializing is now false, none of these events are queued again.
                    for (Event event : replay) {
                        trackEvent(event);
                    }
                } catch (Exception e) {
                    logger.warn(e, "\uD83D\uDCA5 %d pending events were dropped from processing. " +
                            "This should not happen, please report it to the analytics SDK team https://developers.example/hc/en-us/requests/new?ticket_form_id=399907", replay.size());
                }
            }
        });

        // Initialize trackers from the discovered factories
        for (Tracker.TrackerFactory factory : Util.loadFactories(
                AnalyticsManager.class.getClassLoader())) {
            // A factory whose tracker class is already present makes addTracker throw
            // IllegalArgumentException, which escapes this constructor and init.
            addTracker(factory.createTracker(this.context));
        }
    }

    /**
     * Compares exact classes with equals on getClass, so a subclass counts as a different tracker.
     * The order in which trackers are added is the order trackEvent calls them.
     */
    private void addTracker(Tracker tracker) throws IllegalArgumentException {
        for (Tracker tr : trackers) {
            if (tracker.getClass().equals(tr.getClass())) {
                throw new IllegalArgumentException("Tracker is already added.");
            }
        }
        trackers.add(tracker);
    }

    /**
     * Fresh UUID string; the lifecycle observer uses it to replace deviceId when a session ends.
     */
    static String randomId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns an empty string when the package lookup fails; versionName itself may still be null.
     */
    private String getAppVersion() {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.warn(e, "Failed to lookup app version");
        }
        return version;
    }

    /**
     * While initializing, the event is only queued and the method returns. Otherwise the metadata
     * is rebuilt for each call from the cache and lifecycle state at that moment.
     */
    public final void trackEvent(Event event) {
        synchronized (pendingEvents) {
            if (initializing.get()) {
                pendingEvents.add(event);
                return;
            }
        }

        MetaData meta = new MetaData();

        meta.campaignId = Ckp.get();
        meta.loginDate = sessionStart;
        meta.sessionId = deviceId;
        meta.userAgent = getAppVersion();
        // Holds the advertising ID, or null when the lookup failed.
        meta.accountName = advertisingId;
        // Null when location is disabled, whatever the location manager currently holds.
        meta.lastKnownLocation = locationEnabled ? locationManager.getLocationInfo().location : null;

        // Launch data comes from the state captured once when the observer was built; only
        // currentActivity changes as activities resume and stop.
        ActivityLifecycleObserver.State state = activityObserver.state;
        meta.appName = state.version;
        meta.pageCount = state.launches;
        meta.startDate = state.initialLaunchDate;
        meta.endDate = state.lastLaunchDate;
        meta.expiryDate = state.lastUpdateDate;
        meta.currentActivity = state.currentActivity;

        // Absent keys yield false and nulls, and fromString then receives null.
        meta.loggedIn = localCache.preferences.getBoolean("isLoggedIn", false);
        meta.userId = localCache.preferences.getString("userId", null);
        meta.loginMethod = MetaData.LoginMethod.fromString(localCache.preferences.getString("loginMethod", null));
        meta.logoutMethod = MetaData.LogoutMethod.fromString(localCache.preferences.getString("logoutMethod", null));

        // Example: with launch activity MainActivity, a DeepLinkActivity started with ACTION_MAIN
        // is external. MainActivity itself, a VIEW action, or an empty component name is internal.
        // If launchActivityName is empty, any named activity started with MAIN counts as external.
        boolean external = false;
        if (meta.currentActivity != null) {
            if (meta.currentActivity.getIntent() != null) {
                Intent intent = meta.currentActivity.getIntent();
                String defaultActivityName = activityObserver.launchActivityName;
                String activityName = Util.getComponentClassName(intent);

                // The screen is considered "external" if it was started with a MAIN action
                // by another activity than the launch activity
                external = !TextUtils.isEmpty(activityName)
                        && !defaultActivityName.equals(activityName)
                        && Intent.ACTION_MAIN.equals(intent.getAction());
            }
        }

        // Carries only the values external or internal.
        meta.screenName = external ? "external" : "internal";

        logger.debug(null, "\u2699\ufe0f Processing event %s", event.getName());
        // Becomes true if at least one tracker returns true; every tracker is still called after
        // one of them accepts the event.
        boolean processed = false;
        for (Tracker tracker : trackers) {
            if (tracker.track(event, meta)) {
                processed = true;
            }
        }
        // An event that no tracker handles is only logged, not queued or retried.
        if (!processed) {
            logger.debug(null, "No tracker processed event: %s", event.getName());
        }
    }

    /**
     * Delegates to the cookie fetcher built in the constructor for the chosen endpoint.
     */
    public final void fetchCookies(RpCookieConsumer consumer, RpCookieFetcher.RpCookieFetchingErrorListener errorListener) {
        cookieFetcher.fetchCookie(consumer, errorListener);
    }
}
