/*
 * Turns app events into JSON analytics records and hands them to an EventDelivery, holding them
 * back until an rp cookie fetch has finished. create builds a Volley queue and the tracker, then
 * checks the account and application ids. The constructor pauses delivery and starts the cookie
 * fetch; either of its callbacks runs resumeDelivery, which replays the buffered records. track
 * maps the event name to an etype and an optional "cp" map, then adds session, device, battery,
 * display, carrier and network fields, fixes "acc" and "aid", and serializes the map with Gson.
 * Under the pendingEvents lock it either buffers the JSON or delivers it. previousPage carries the
 * last visited page from one visit event to the next.
 */
package com.valvilio.tech.mobile.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * The central point of interaction for making your own analytics calls.
 * Events are created with the event() method and recorded with track(). You can either
 * use a collection of pre built events, or you can create your own.
 */
public final class RatTracker implements Tracker {

    /**
     * Receives each serialized event string, either straight from track or replayed by
     * resumeDelivery.
     */
    public final EventDelivery eventDelivery;

    public final RatStaticInfo staticInfo;

    /**
     * Holds serialized events made while delivery is paused. Both track and resumeDelivery lock on
     * this list, so no event can land in it after the flush has unpaused delivery.
     */
    final Collection<String> pendingEvents = new ArrayList<>(10);
    /**
     * Set before the cookie fetch starts and cleared by resumeDelivery. track reads it inside the
     * pendingEvents lock to choose between buffering and delivering.
     */
    final AtomicBoolean deliveryPaused = new AtomicBoolean(false);
    static final Logger logger = new Logger();

    private final long applicationId;
    private final long accountId;
    private final DeviceUtil deviceUtil;
    /**
     * Replaced by every call to create. getInstance hands out whichever tracker was built last.
     */
    private static RatTracker instance;
    private final Gson gson;
    /**
     * Page name of the last visit event, sent as "ref" on the next one. It stays null until the
     * first visit, and it is reset to null when a visit has no resolvable page name.
     */
    private String previousPage;
    /**
     * When false, track leaves out "cka". The factory sets it right after create.
     */
    boolean advertisingIdEnabled = true;

    /**
     * Production wiring: a RatBackend for config.environment, backed by a SQL event store, a pool
     * of 10 threads and the given queue, plus the shared cookie fetcher for the same environment.
     */
    private RatTracker(Context context, RequestQueue requestQueue, RatConfig config) {
        this(
                config,
                new RatBackend(
                        config.environment, new SqlEventDatabase(context, "database_analytics"),
                        Executors.newFixedThreadPool(10), requestQueue
                ),
                new DeviceUtil(context),
                RatStaticInfo.create(context),
                RpCookieFetcher.getInstance(context, config.environment)
        );
    }

    private RpCookieFetcher cookieFetcher;

    /**
     * Takes every collaborator as a parameter, so the production constructor is the only place
     * that picks concrete implementations.
     */
    private RatTracker(final RatConfig config, EventDelivery eventDelivery,
                       DeviceUtil deviceUtil, RatStaticInfo ratStaticInfo,
                       RpCookieFetcher cookieFetcher) {
        this.deviceUtil = deviceUtil;
        this.eventDelivery = eventDelivery;
        this.staticInfo = ratStaticInfo;
        this.cookieFetcher = cookieFetcher;
        // JSONObject values in an event map need their own serializer. Gson would otherwise try to
        // serialize their internal fields.
        GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(JSONObject.class, new JsonObjectSerializer());
        // Page URLs and names go out as written, not with <, >, = and & escaped.
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
        applicationId = config.applicationId;
        accountId = config.accountId;
        // The pause must come before fetchCookie. When a cookie is already stored, the consumer
        // runs synchronously and resumes delivery at once, and a pause set afterwards would never
        // be lifted.
        deliveryPaused.set(true);

        // Delivery resumes even when no rp cookie could be fetched.
        cookieFetcher.fetchCookie(httpCookie -> resumeDelivery(), this::resumeDelivery);
    }

    /**
     * Unpauses delivery, asks for an immediate delivery run and then replays the buffered events
     * in the order they were tracked. Because it holds the list's lock, a concurrent track call
     * waits and then goes straight to eventDelivery, after the replay.
     */
    private void resumeDelivery() {
        synchronized (pendingEvents) {
            deliveryPaused.set(false);
            eventDelivery.scheduleDelivery(SchedulingStrategy.immediateStrategy);

            try {
                for (String event : pendingEvents) {
                    eventDelivery.addEvent(event);
                }
            } catch (Exception e) {
                logger.warn(
                        e,
                        "\uD83D\uDCA5 %d pending events were dropped from processing. " +
                                "This should not happen, please report it to the analytics SDK " +
                                "team https://support.analytics-vendor.example/requests/new",
                        pendingEvents.size()
                );
            }
            pendingEvents.clear();
        }
    }

    /**
     * Immutable settings for one tracker. A null or empty environment falls back to the production
     * base URL.
     */
    static class RatConfig {
        final int accountId;
        final String environment;
        final int applicationId;

        RatConfig(String environment, int accountId, int applicationId) {
            this.environment = TextUtils.isEmpty(environment) ? RatEnvironment.PROD.baseUrl : environment;
            this.accountId = accountId;
            this.applicationId = applicationId;
        }
    }

    //Singleton
    static RatTracker create(Context context, RatConfig config) {
        // The queue has no cache, uses HurlStack and is started before the tracker is built. Each
        // call to create builds a new queue and a new tracker without locking.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        instance = new RatTracker(
                context,
                queue,
                config
        );
        // Throws IllegalStateException when either id is not positive, so bad configuration shows
        // up when the tracker is created.
        instance.validateIds();

        return instance;
    }

    /**
     * Points event delivery at another endpoint: the app picks the staging or production tracker
     * by its gateway when it starts. Deliveries that are not the built-in backend keep theirs.
     */
    public final void setEndpoint(String endpoint) {
        if (eventDelivery instanceof RatBackend) {
            ((RatBackend) eventDelivery).setEndpoint(endpoint);
        }
    }

    /**
     * Get the singleton instance.
     *
     * @return A RatTracker instance.
     */
    public static RatTracker getInstance() {
        // Fails fast until create has run at least once.
        if (instance == null) {
            throw new RuntimeException("RatTracker not initialized");
        }

        return instance;
    }

    /**
     * Create an RatEvent to record
     *
     * @param type Type name of the event being recorded
     * @param attributeMap Map of key-value pair attributes for the event
     * @return Event that can be tracked
     */
    public static Event event(String type, Map<String, Object> attributeMap) {
        // The prefix routes the event to the default branch of track, which strips it again. For
        // example, event("click", attrs) yields type "rat.click", which is sent as etype
        // "click" with attrs merged at the top level.
        String typePrefix = "rat.";
        return new Event(typePrefix + type, attributeMap);
    }

    /**
     * Returns true when the key holds an Integer or a Long, or a String that parses as an int,
     * which replaces the String in the map. It returns false when the key is missing or its value
     * can't be used, logging a warning in the second case. Example: "42" becomes 42 and the call
     * returns true; "4x" returns false and the caller writes the configured id instead.
     */
    private static boolean convertToInteger(Map<String, Object> map, String id) {

        if (!map.containsKey(id)) {
            return false;
        }

        Object currentValue = map.get(id);
        if (!(currentValue instanceof Integer) && !(currentValue instanceof Long)) {
            if (currentValue instanceof String) {
                try {
                    Integer parsed = Integer.valueOf((String) currentValue);
                    map.put(id, parsed);
                } catch (NumberFormatException exception) {
                    logger.warn(
                            null,
                            "The key \"%s\" was set to an invalid value of \"%s\"." +
                                    "It must be a value which can be converted to an integer.", id,
                            currentValue
                    );
                    return false;
                }
            } else {
                logger.warn(
                        null,
                        "The value for key \"%s\" is an invalid type. " +
                                "It must be an integer, long,or a String which can be converted to an integer.",
                        id
                );
                return false;
            }
        }

        return true;
    }

    /**
     * Both ids must be positive. A zero id counts as not loaded.
     */
    private void validateIds() {
        if (accountId <= 0) {
            throw new IllegalStateException(
                    "Could not load RAT account ID \uD83D\uDE22\nSee " +
                            "https://docs.analytics-vendor" +
                            ".example/android-sdk/analytics-latest/overview-summary.html#Setup"
            );
        }
        if (applicationId <= 0) {
            throw new IllegalStateException(
                    "Could not load RAT application ID \uD83D\uDE22\nSee " +
                            "https://docs.analytics-vendor" +
                            ".example/android-sdk/analytics-latest/overview-summary.html#Setup"
            );
        }
    }

    @Override
    public final boolean track(Event event, MetaData metaData) {
        // The ids are checked again on every call, so an instance with bad ids throws here instead
        // of sending.
        validateIds();
        Map<String, Object> resultEvent = new HashMap<>();
        Date currentDate = new Date();

        // Defaults to the event name. Only the visit branch and the "rat." branch replace it.
        resultEvent.put("etype", event.getName());

        switch (event.getName()) {
            case "_rem_launch": {
                Map<String, Object> cpNodeContents = new HashMap<>();
                // Day counts run from the metadata dates up to the moment track is called.
                cpNodeContents.put(
                        "days_since_first_use",
                        RatUtil.daysBetween(metaData.startDate, currentDate)
                );
                cpNodeContents.put(
                        "days_since_last_use",
                        RatUtil.daysBetween(metaData.endDate, currentDate)
                );
                resultEvent.put("cp", cpNodeContents);
                break;
            }
            case "_rem_install":
                Map<String, Object> cpNodeInstall = new HashMap<>();
                cpNodeInstall.put("sdk_info", staticInfo.appVersion);
                cpNodeInstall.put("app_info", staticInfo.deviceModel);
                resultEvent.put("cp", cpNodeInstall);
                break;
            case "_rem_update":
                Map<String, Object> cpNodeUpdate = new HashMap<>();
                cpNodeUpdate.put("previous_version", metaData.appName);
                cpNodeUpdate.put(
                        "days_since_last_upgrade",
                        RatUtil.daysBetween(metaData.expiryDate, currentDate)
                );
                cpNodeUpdate.put("launches_since_last_upgrade", metaData.pageCount);
                resultEvent.put("cp", cpNodeUpdate);
                break;
            case "_rem_login": {
                // A login without a method still counts as tracked, just with no "cp".
                if (metaData.loginMethod != null) {
                    Map<String, Object> cpNode = new HashMap<>();
                    cpNode.put("login_method", metaData.loginMethod.toString());
                    resultEvent.put("cp", cpNode);
                }
                break;
            }
            case "_rem_logout": {
                if (metaData.logoutMethod != null) {
                    Map<String, Object> cpNode = new HashMap<>();
                    cpNode.put("logout_method", metaData.logoutMethod.toString());
                    resultEvent.put("cp", cpNode);
                }
                break;
            }
            case "_rem_visit":
                // Visits go out as "pv" events. The page name comes from the "page_id" parameter,
                // and the cast fails if that value is not a String. When it is missing, the class
                // name of the current activity is used.
                resultEvent.put("etype", "pv");
                String screenName = (String) event.getParameters().get("page_id");
                Activity currentActivity = metaData.currentActivity;

                if (screenName == null && currentActivity != null) {
                    screenName = currentActivity.getClass().getName();
                }

                resultEvent.put("pgn", screenName);

                // Chains pages: visiting A and then B sends B with ref "A". The first visit has no
                // "ref".
                if (previousPage != null) {
                    resultEvent.put("ref", previousPage);
                }
                previousPage = screenName;

                Map<String, Object> cpNodeScreen = new HashMap<>();
                cpNodeScreen.put("ref_type", metaData.screenName);
                resultEvent.put("cp", cpNodeScreen);

                break;
            // These events carry only etype and the common fields added below.
            case "_rem_init_launch":
            case "_rem_end_session":
            case "_rem_discover_discoverpage_visit":
            case "_rem_discover_discoverpreview_visit":
            case "_rem_discover_discoverpreview_showmore":
                // Do nothing.
                break;
            case "_rem_discover_discoverpage_redirect":
            case "_rem_discover_discoverpreview_redirect":
                Map<String, Object> cpNodeDiscover = new HashMap<>();
                // Copies only the keys that are present, so "cp" can be an empty map.
                if (event.getParameters().containsKey("prApp")) {
                    cpNodeDiscover.put("prApp", event.getParameters().get("prApp"));
                }
                if (event.getParameters().containsKey("prStoreUrl")) {
                    cpNodeDiscover.put("prStoreUrl", event.getParameters().get("prStoreUrl"));
                }
                resultEvent.put("cp", cpNodeDiscover);
                break;
            case "_rem_discover_discoverpage_tap":
            case "_rem_discover_discoverpreview_tap":
                // A tap without "prApp" is still sent, only without "cp".
                if (!event.getParameters().containsKey("prApp")) {
                    break;
                }
                Map<String, Object> cpNodeDiscoverTap = new HashMap<>();
                cpNodeDiscoverTap.put("prApp", event.getParameters().get("prApp"));
                resultEvent.put("cp", cpNodeDiscoverTap);
                break;
            case "_rem_push_notify":
                // A push without "tracking_id" is still sent, only without "cp".
                if (!event.getParameters().containsKey("tracking_id")) {
                    break;
                }
                Map<String, Object> cpNodePush = new HashMap<>();
                cpNodePush.put("push_notify_value", event.getParameters().get("tracking_id"));
                resultEvent.put("cp", cpNodePush);
                break;
            default:
                // Strips "rat." and merges the parameters at the top level. A parameter named
                // "etype" therefore replaces the stripped name, and most common fields written
                // below overwrite parameters that share their keys.
                if (event.getName().startsWith("rat.")) {
                    resultEvent.remove("etype");
                    resultEvent.put("etype", event.getName().substring("rat.".length()));
                    resultEvent.putAll(event.getParameters());
                } else if (event.getName().charAt(0) == '_') {
                    if (event.getParameters().size() > 0) {
                        resultEvent.put("cp", event.getParameters());
                    }
                } else {
                    // Any other name is rejected: nothing is built or queued and the caller gets
                    // false.
                    return false;
                }
        }

        resultEvent.put("ltm", staticInfo.timestampFormat.format(metaData.loginDate));
        resultEvent.put("cks", metaData.sessionId);
        resultEvent.put("ckp", metaData.campaignId);
        resultEvent.put("app_ver", metaData.userAgent);

        // The same metadata value is also sent as "cka" below when the advertising id is enabled.
        String advertisingIdentifier = metaData.accountName;

        Map<String, Object> deviceIdList = new HashMap<>();
        deviceIdList.put("advertising_id", advertisingIdentifier);
        deviceIdList.put("android_id", staticInfo.androidId);
        deviceIdList.put("guid", staticInfo.guid);
        resultEvent.put("deviceid_list", deviceIdList);

        resultEvent.put("ua", staticInfo.packageName + "/" + metaData.userAgent);

        // "loc" is added only when a location is known.
        if (metaData.lastKnownLocation != null) {
            Map<String, Object> geoObject = new HashMap<>();
            geoObject.put("long", metaData.lastKnownLocation.getLongitude());
            geoObject.put("lat", metaData.lastKnownLocation.getLatitude());
            geoObject.put("speed", metaData.lastKnownLocation.getSpeed());
            geoObject.put("accu", metaData.lastKnownLocation.getAccuracy());
            geoObject.put("altitude", metaData.lastKnownLocation.getAltitude());
            geoObject.put("tms", metaData.lastKnownLocation.getTime());
            resultEvent.put("loc", geoObject);
        }

        if (advertisingIdEnabled) {
            resultEvent.put("cka", metaData.accountName);
        }

        // A "userid" given by a "rat." event's parameters wins over the one in the metadata.
        if (metaData.userId != null && resultEvent.get("userid") == null) {
            resultEvent.put("userid", metaData.userId);
        }

        // Battery level in percent, empty when unknown.
        Context context = deviceUtil.appContext;
        IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // With a null receiver this returns the last sticky battery broadcast without registering
        // anything. It can be null when none has been sent.
        Intent batteryIntent = context.registerReceiver(null, batteryFilter);
        double batteryLevel;
        int batteryScale;
        if (batteryIntent != null) {
            batteryLevel = batteryIntent.getIntExtra("level", -1);
            batteryScale = batteryIntent.getIntExtra("scale", -1);
        } else {
            batteryScale = 0;
            batteryLevel = -1.0;
        }
        double batteryPercent;
        // Example: level 45 on scale 100 gives 45.0, sent as "45.0", and level 1 on scale 2 gives
        // "50.0". An unknown level or a scale that isn't positive gives the -1 sentinel, sent as
        // "".
        if (batteryLevel >= 0.0 && batteryScale > 0) {
            batteryPercent = batteryLevel * 100.0 / batteryScale;
        } else {
            batteryPercent = -1.0;
        }
        resultEvent.put("mbat", batteryPercent == -1.0 ? "" : Double.toString(batteryPercent));
        resultEvent.put("tzo", DeviceUtil.getTimezoneOffset());

        // The service can be missing, and then "res" is "0x0".
        WindowManager windowManager = (WindowManager) deviceUtil.appContext.getSystemService("window");
        Display display;
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        } else {
            display = null;
        }
        int width;
        int height;
        if (display != null) {
            width = display.getWidth();
            height = display.getHeight();
        } else {
            height = 0;
            width = 0;
        }
        resultEvent.put("res", Integer.toString(width) + "x" + Integer.toString(height));
        resultEvent.put("mos", DeviceUtil.getOsVersion());

        // Orientation: 1 portrait, 2 landscape, 0 unknown.
        WindowManager orientationWindowManager =
                (WindowManager) deviceUtil.appContext.getSystemService("window");
        Display orientationDisplay;
        if (orientationWindowManager != null) {
            orientationDisplay = orientationWindowManager.getDefaultDisplay();
        } else {
            orientationDisplay = null;
        }
        // A square screen fails the width-less-than-height test and counts as landscape.
        resultEvent.put("mori", orientationDisplay != null
                ? orientationDisplay.getWidth() < orientationDisplay.getHeight() ? 1 : 2
                : 0);

        TelephonyManager telephonyManager =
                (TelephonyManager) deviceUtil.appContext.getSystemService("phone");
        String carrierName;
        if (telephonyManager != null) {
            carrierName = telephonyManager.getNetworkOperatorName();
        } else {
            carrierName = "";
        }
        // The carrier name is always sent as a string, never null.
        resultEvent.put("mcn", carrierName == null ? "" : carrierName);
        resultEvent.put("dln",
                deviceUtil.appContext.getResources().getConfiguration().locale.toString());
        resultEvent.put("model", DeviceUtil.getDeviceModel());

        // Status 2 is charging, 5 is full.
        IntentFilter chargingFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // Reads the sticky battery broadcast a second time, this time for the charging status.
        Intent chargingIntent = deviceUtil.appContext.registerReceiver(null, chargingFilter);
        int batteryStatus;
        if (chargingIntent != null) {
            batteryStatus = chargingIntent.getIntExtra("status", -1);
        } else {
            batteryStatus = -1;
        }
        // An unknown status of -1 counts as not charging.
        resultEvent.put("powerstatus", batteryStatus != 2 && batteryStatus != 5 ? 0 : 1);

        boolean online;
        // Without the network-state permission, "online" is false rather than missing.
        if (deviceUtil.networkPermissionGranted) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo;
            if (connectivityManager != null) {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } else {
                activeNetworkInfo = null;
            }
            online = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        } else {
            online = false;
        }
        resultEvent.put("online", online);

        NetworkInfo networkInfo = null;
        if (deviceUtil.networkPermissionGranted) {
            // Uses deviceUtil's own connectivity manager, separate from the one looked up for
            // "online".
            networkInfo = deviceUtil.connectivityManager.getActiveNetworkInfo();
        } else {
            deviceUtil.logger.debug(null, "Application does not have ACCESS_NETWORK_STATE Permission");
        }
        // Network type: 1 wifi, 2 mobile 2G, 3 mobile 3G, -1 other or unknown.
        int networkType;
        if (networkInfo != null) {
            if (networkInfo.getType() == 1) {
                networkType = 1;
            } else if (networkInfo.getType() == 0) {
                switch (networkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                        networkType = 2;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                        networkType = 3;
                        break;
                    default:
                        networkType = -1;
                        break;
                }
            } else {
                // Network types other than wifi and mobile, and mobile subtypes not listed above,
                // all map to -1.
                networkType = -1;
            }
        } else {
            networkType = -1;
        }
        resultEvent.put("mnetw", networkType);
        // Converts the event time from milliseconds to whole seconds, for example 12345678 to
        // 12345.
        resultEvent.put("ts1", event.getTime() / 1000L);
        resultEvent.put("app_name", staticInfo.packageName);
        resultEvent.put("ver", "6.4.0");

        // An "acc" from a "rat." event's parameters is kept when it converts to an integer;
        // otherwise the configured account id is used. The "aid" check below follows the same
        // rule.
        if (!convertToInteger(resultEvent, "acc")) {
            resultEvent.put("acc", accountId);
        }

        if (!convertToInteger(resultEvent, "aid")) {
            resultEvent.put("aid", applicationId);
        }

        // HTML escaping is off in this Gson instance, so page names and URLs go out as written.
        String encodedEvent = gson.toJson(resultEvent);

        // Checking the flag and enqueuing under one lock keeps track in step with resumeDelivery's
        // flush.
        synchronized (pendingEvents) {
            if (deliveryPaused.get()) {
                pendingEvents.add(encodedEvent);
            } else {
                eventDelivery.addEvent(encodedEvent);
            }
        }

        // True means the event was accepted, whether it was buffered or delivered.
        return true;
    }
}
