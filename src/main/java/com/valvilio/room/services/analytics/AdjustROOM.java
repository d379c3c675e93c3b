/*
 * Sends Adjust analytics events for app actions, each tagged with the stored advertising ID as the
 * partner parameter "gaid". Every track method first checks that Google Play services report
 * SUCCESS and skips its event otherwise. Collect, like and go-to-Ichiba also send a FIRST_ event,
 * but only when markFirstTimeEvent finds no flag yet for that token in the "adjust_setting"
 * preferences file.
 */
package com.valvilio.room.services.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valvilio.room.services.advertising.AdvertisingInfoManagerImpl;
import com.valvilio.room.services.advertising.AdvertisingInfoPreferences;
import com.valvilio.room.utils.conf.EnvironmentUtils;

public class AdjustROOM {
    /**
     * Maps each tracked action to its Adjust event token; toString returns the token, which is the
     * string each AdjustEvent is built from.
     */
    public enum Events {
        SIGN_UP("lln91d"),
        LOGIN("pyojyw"),
        COLLECT("th2a63"),
        FIRST_LAUNCH("626ix6"),
        LAUNCH("jvt1hd"),
        FIRST_COLLECT("tuosi5"),
        FIRST_LIKE("pttjrg"),
        LIKE("nuwamb"),
        FIRST_GO_TO_ICHIBA("k9jw8o"),
        GO_TO_ICHIBA("szcpva");

        private final String eventToken;

        Events(String eventToken) {
            this.eventToken = eventToken;
        }

        @Override
        public final String toString() {
            return eventToken;
        }
    }

    /**
     * Builds a new preferences wrapper and manager on every call, attaches whatever
     * getAdvertisingId returns under "gaid", and returns the same event so it can be passed
     * straight to trackEvent.
     */
    private static AdjustEvent addAdvertisingIdParameter(AdjustEvent event, Context context) {
        AdvertisingInfoPreferences adInfoPreferences = new AdvertisingInfoPreferences(context);
        AdvertisingInfoManagerImpl adInfoManager = new AdvertisingInfoManagerImpl(context, adInfoPreferences);

        event.addPartnerParameter("gaid", adInfoManager.getAdvertisingId());
        return event;
    }

    /**
     * Returns Adjust's sandbox environment when staging is enabled and the literal "production"
     * otherwise.
     */
    public static String getEnvironmentName() {
        if (EnvironmentUtils.isStagingEnabled()) {
            return AdjustConfig.ENVIRONMENT_SANDBOX;
        }
        return "production";
    }

    public static void trackLaunch(Context context) {
        if (isGooglePlayAvailable(context)) {
            AdjustEvent event = new AdjustEvent(Events.LAUNCH.toString());
            Adjust.trackEvent(addAdvertisingIdParameter(event, context));
        }
    }

    /**
     * Returns true only on the first call for a given token, setting its flag in the same step.
     * Example: the first trackLike finds FIRST_LIKE's flag false, stores true and returns true;
     * the second finds true and returns false.
     */
    private static boolean markFirstTimeEvent(String eventToken, Context context) {
        boolean isFirstTime = false;
        SharedPreferences sharedPref = context.getSharedPreferences("adjust_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        if (!sharedPref.getBoolean(eventToken, false)) {
            editor.putBoolean(eventToken, true);
            isFirstTime = true;
        }

        editor.apply();
        return isFirstTime;
    }

    public static void trackLogin(Context context) {
        if (isGooglePlayAvailable(context)) {
            AdjustEvent event = new AdjustEvent(Events.LOGIN.toString());
            Adjust.trackEvent(addAdvertisingIdParameter(event, context));
        }
    }

    public static void trackSignUp(Context context) {
        if (isGooglePlayAvailable(context)) {
            AdjustEvent event = new AdjustEvent(Events.SIGN_UP.toString());
            Adjust.trackEvent(addAdvertisingIdParameter(event, context));
        }
    }

    /**
     * FIRST_LAUNCH has no preference flag here, so this sends the event every time it is called;
     * repeats must be avoided by whoever calls it.
     */
    public static void trackFirstLaunch(Context context) {
        if (isGooglePlayAvailable(context)) {
            AdjustEvent event = new AdjustEvent(Events.FIRST_LAUNCH.toString());
            Adjust.trackEvent(addAdvertisingIdParameter(event, context));
        }
    }

    public static void trackCollect(Context context) {
        if (isGooglePlayAvailable(context)) {
            AdjustEvent event = new AdjustEvent(Events.COLLECT.toString());
            Adjust.trackEvent(addAdvertisingIdParameter(event, context));
        }

        // markFirstTimeEvent runs before the Play services check, so the flag is set on the first
        // collect whether or not the event is then sent.
        if (markFirstTimeEvent(Events.FIRST_COLLECT.toString(), context) && isGooglePlayAvailable(context)) {
            AdjustEvent eventFirst = new AdjustEvent(Events.FIRST_COLLECT.toString());
            Adjust.trackEvent(addAdvertisingIdParameter(eventFirst, context));
        }
    }

    public static void trackLike(Context context) {
        if (isGooglePlayAvailable(context)) {
            AdjustEvent event = new AdjustEvent(Events.LIKE.toString());
            Adjust.trackEvent(addAdvertisingIdParameter(event, context));
        }

        // Same first-time gate as trackCollect, keyed by FIRST_LIKE's token.
        if (markFirstTimeEvent(Events.FIRST_LIKE.toString(), context) && isGooglePlayAvailable(context)) {
            AdjustEvent eventFirst = new AdjustEvent(Events.FIRST_LIKE.toString());
            Adjust.trackEvent(addAdvertisingIdParameter(eventFirst, context));
        }
    }

    public static void trackGoToIchiba(Context context) {
        if (isGooglePlayAvailable(context)) {
            AdjustEvent event = new AdjustEvent(Events.GO_TO_ICHIBA.toString());
            Adjust.trackEvent(addAdvertisingIdParameter(event, context));
        }

        // Same first-time gate as trackCollect, keyed by FIRST_GO_TO_ICHIBA's token.
        if (markFirstTimeEvent(Events.FIRST_GO_TO_ICHIBA.toString(), context) && isGooglePlayAvailable(context)) {
            AdjustEvent eventFirst = new AdjustEvent(Events.FIRST_GO_TO_ICHIBA.toString());
            Adjust.trackEvent(addAdvertisingIdParameter(eventFirst, context));
        }

    }

    /**
     * True only when GoogleApiAvailability reports ConnectionResult.SUCCESS for this context; any
     * other status, such as missing or outdated services, gives false.
     */
    private static boolean isGooglePlayAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        return (googleApiAvailability != null && googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS);
    }
}
