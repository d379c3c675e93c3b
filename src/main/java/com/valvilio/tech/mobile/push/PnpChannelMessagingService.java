package com.valvilio.tech.mobile.push;

import android.app.PendingIntent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Base of the app's FCM service for PNP pushes: it makes the notification channels the manifest
 * declares, picks the channel a push names and hands the push on, with a PendingIntent that counts
 * the notification's open (OpenCountReceiver).
 */
public abstract class PnpChannelMessagingService extends FirebaseMessagingService {

    /** The channel PnpNotificationChannel always creates, used when a push names none it knows. */
    static final String FALLBACK_CHANNEL_ID = "FallbackChannelId";

    private PnpNotificationChannel channels;

    @Override
    public void onCreate() {
        super.onCreate();
        channels = new PnpNotificationChannel(this);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        Map<String, String> data = message.getData();
        PendingIntent openCountIntent = PushAnalytics.createOpenCountIntent(this, "", data);
        onPushReceived(message, resolveChannel(data.get("channel_id")), openCountIntent);
    }

    /**
     * Null below API 26, where notifications have no channel.
     */
    @Nullable
    private String resolveChannel(@Nullable String requested) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        if (channels == null) {
            channels = new PnpNotificationChannel(this);
        }
        return requested != null && channels.hasChannel(requested) ? requested : FALLBACK_CHANNEL_ID;
    }

    /**
     * A push arrived for the given channel; by default handled as one without a channel.
     */
    protected void onPushReceived(@NonNull RemoteMessage message, @Nullable String channelId,
                                  @NonNull PendingIntent openCountIntent) {
        onPushReceived(message, openCountIntent);
    }

    /**
     * A push arrived; subclasses show it. The default shows nothing.
     */
    protected void onPushReceived(@NonNull RemoteMessage message, @NonNull PendingIntent openCountIntent) {
    }
}
