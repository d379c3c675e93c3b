package com.valvilio.tech.mobile.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.valvilio.tech.mobile.analytics.Event;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides the methods for tracking Push Notification.
 */
public final class PushAnalytics {
    private PushAnalytics() {
    }

    /**
     * Sends the push notify event with a tracking id derived from the payload.
     */
    static void trackNotificationOpen(Map<String, String> payloadData) {
        // The order of precedence is rid, then notification_id, then a hash of message, then a
        // hash of title. The prefix tells the sources apart. If none of them is present, no event
        // is sent.
        String trackingId = null;
        if (payloadData.get("rid") != null) {
            trackingId = "rid:" + payloadData.get("rid");
        } else if (payloadData.get("notification_id") != null) {
            trackingId = "nid:" + payloadData.get("notification_id");
        } else if (payloadData.get("message") != null) {
            trackingId = sha256Hex(payloadData.get("message"));
            if (trackingId != null) {
                trackingId = "msg:" + trackingId;
            }
        } else {
            trackingId = sha256Hex(payloadData.get("title"));
            if (trackingId != null) {
                trackingId = "msg:" + trackingId;
            }
        }
        if (trackingId == null) {
            return;
        }
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("tracking_id", trackingId);
        new com.valvilio.tech.mobile.analytics.Event("_rem_push_notify", eventMap).track();
    }

    /**
     * Sends an auto register or auto unregister event for the device's token.
     */
    public static void trackAutoRegister(String eventName, String deviceId, String pnpClientId) {
        trackAutoRegister(eventName, deviceId, pnpClientId, null);
    }

    /**
     * As above; the push type the server reported for the device goes with it when known.
     */
    public static void trackAutoRegister(String eventName, String deviceId, String pnpClientId,
                                         String pushType) {
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("device_id", deviceId);
        eventMap.put("pnp_client_id", pnpClientId);
        if (pushType != null) {
            eventMap.put("push_type", pushType);
        }
        new com.valvilio.tech.mobile.analytics.Event(eventName, eventMap).track();
    }

    /**
     * Creates an intent to track the Notification Open Count upon button click.
     *
     * @param context     Application context
     * @param actionId    Action identifier of button
     * @param openCountMap Open count parameters
     * @return The pending intent for the notification click action.
     */
    static PendingIntent createOpenCountIntent(
            Context context,
            String actionId,
            Map<String, String> openCountMap) {
        Intent openCountIntent = new Intent(context, OpenCountReceiver.class);
        // The action carries actionId, so each button gets its own PendingIntent. Extras don't
        // count towards identity, so with request code 0 and FLAG_UPDATE_CURRENT a repeated
        // actionId reuses the intent and replaces its extras. FLAG_IMMUTABLE: required from API 31.
        openCountIntent.setAction("open_count_action" + actionId);
        openCountIntent.putExtra("open_count_action" + actionId, new Gson().toJson(openCountMap, Map.class));
        return PendingIntent.getBroadcast(
                context, 0, openCountIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static String sha256Hex(String input) {
        if (input == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] encodedhash = digest.digest(input.getBytes(Charset.forName("utf-8")));

            StringBuilder hexString = new StringBuilder();
            for (byte b : encodedhash) {
                // Masking maps the signed byte to 0–255, and single digits are padded, so 0x0A
                // gives "0a". The result is always 64 hex characters.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // Log at debug level and return no hash instead of failing
            new Logger(PushAnalytics.class.getSimpleName()).debug(e, "SHA-256 not available, aborting hash");
        }
        return null;
    }
}
