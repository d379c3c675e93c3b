/*
 * Reports likes to Adjust and keeps a one-shot first-like marker in the private "adjust_setting"
 * preferences. trackLike sends LIKE, then markFirstLike, through markOnce, decides whether
 * FIRST_LIKE follows. Each event gets the advertising id attached by addGaidParameter and is sent
 * only when Play services report SUCCESS.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valvilio.room.services.advertising.AdvertisingInfoManagerImpl;
import com.valvilio.room.services.advertising.AdvertisingInfoPreferences;

public class AdjustHelper {

    public static AdjustEvent addGaidParameter(AdjustEvent event, Context context) {
        AdvertisingInfoPreferences store = new AdvertisingInfoPreferences(context);
        event.addPartnerParameter("gaid", new AdvertisingInfoManagerImpl(context, store).getAdvertisingId());
        return event;
    }

    public static boolean markOnce(String event, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("adjust_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // A missing key reads as false, so the first call for a key stores true and returns true,
        // and every later call returns false.
        boolean isNotFirstLike = sharedPref.getBoolean(event, false);
        if (!isNotFirstLike) {
            editor.putBoolean(event, true);
        }
        editor.apply();
        return !isNotFirstLike;
    }

    public static boolean markFirstLike(Context context) {
        return markOnce(TrackingEvent2.FIRST_LIKE.toString(), context);
    }

    public static boolean isGooglePlayAvailable(Context context) {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        return googleApi != null && googleApi.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static void trackFirstLike(Context context) {
        if (isGooglePlayAvailable(context)) {
            Adjust.trackEvent(addGaidParameter(new AdjustEvent(TrackingEvent2.FIRST_LIKE.toString()), context));
        }
    }

    public static void trackLike(Context context) {
        if (isGooglePlayAvailable(context)) {
            Adjust.trackEvent(addGaidParameter(new AdjustEvent(TrackingEvent2.LIKE.toString()), context));
        }
        // The marker is set even when Play services are missing; trackFirstLike then sends
        // nothing, and later likes will not retry FIRST_LIKE.
        if (markFirstLike(context)) {
            trackFirstLike(context);
        }
    }
}
