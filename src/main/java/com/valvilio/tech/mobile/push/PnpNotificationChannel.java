/*
 * On API 26 and later, the constructor creates a fallback channel with default importance if it is
 * absent. It then reads the app's manifest metadata and creates one notification channel for each
 * key that contains "push.channel". Each such key points at a string-array resource whose items
 * are read by position, using only the text after each item's first colon. An entry that fails to
 * parse, is too short, or has an empty id or title is skipped, and the remaining keys are still
 * processed.
 */
package com.valvilio.tech.mobile.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.valvilio.tech.mobile.push.model.NotificationChannelParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal class for creating notification channel.
 */
public class PnpNotificationChannel {
    private final NotificationManager notificationManager;

    /**
     * Creates notification channels from application metadata.
     *
     * @param context Application context
     */
    public PnpNotificationChannel(Context context) {
        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26, so older devices get no channels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // create the fallback channel if it does not exist yet
        if (!hasChannel("FallbackChannelId") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(
                    "FallbackChannelId", "Default",
                    NotificationManager.IMPORTANCE_DEFAULT)
            );
        }

        createChannelsFromMetadata(context);
    }

    private void createChannelsFromMetadata(Context context) {
        List<String> channelList = new ArrayList<>();
        Bundle bundle;
        try {
            bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (bundle == null) {
                return;
            }
            // Keys match by substring, so "com.app.push.channel.sale" qualifies.
            for (String key : bundle.keySet().toArray(new String[0])) {
                if (!key.contains("push.channel")) {
                    continue;
                }

                // extract channel values
                String[] array = context.getResources().getStringArray(bundle.getInt(key));
                for (String item : array) {
                    channelList.add(item.substring(item.indexOf(':') + 1));
                }
                // Slots 0 and 1 are strings, slot 2 is an integer, and slots 3, 4, 5 and 7 are
                // flags that count as true when greater than 0. Slot 6 goes through
                // Color.parseColor, slot 8 is a vibration pattern, and an empty slot 9 gives a
                // null sound.
                try {
                    // read and create channel
                    NotificationChannelParam param = new NotificationChannelParam(
                            channelList.get(0),
                            channelList.get(1),
                            Integer.parseInt(channelList.get(2)),
                            Integer.parseInt(channelList.get(3)) > 0,
                            Integer.parseInt(channelList.get(4)) > 0,
                            Integer.parseInt(channelList.get(5)) > 0,
                            Color.parseColor(channelList.get(6)),
                            Integer.parseInt(channelList.get(7)) > 0,
                            channelList.get(8),
                            channelList.get(9).isEmpty() ? null : Uri.parse(channelList.get(9)));

                    // This continue still runs the finally block, so the list is cleared before
                    // the next key.
                    if (param.channelId.isEmpty() || param.channelTitle.isEmpty()) {
                        continue;
                    }

                    // Uri of the Default Notification Sound
                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    // AudioAttributes of the sound to be used
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();

                    // create the channel
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel(
                                param.channelId, param.channelTitle,
                                NotificationManager.IMPORTANCE_DEFAULT);
                        channel.enableLights(param.enableLights);
                        channel.setLightColor(param.lightColor);
                        channel.enableVibration(param.enableVibration);
                        channel.setVibrationPattern(parseVibrationPattern(param.vibrationPattern));
                        channel.setShowBadge(param.showBadge);
                        // This replaces the IMPORTANCE_DEFAULT given to the constructor with the
                        // parsed slot-2 value.
                        channel.setImportance(param.importance);
                        // A null sound falls back to the device's default notification ringtone.
                        channel.setSound(param.sound != null ?
                                        param.sound : alarmSound,
                                audioAttributes);

                        // Bubbles require API 29.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            channel.setAllowBubbles(param.allowsBubbles);
                        }

                        notificationManager.createNotificationChannel(channel);
                    }
                } catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
                    // Catches NumberFormatException, which is an IllegalArgumentException, from a
                    // non-numeric slot or vibration value, a bad color string, or an entry with
                    // fewer than ten items. Only that entry is lost.
                    continue;
                } finally {
                    // The list is shared across keys, so without clearing, the next entry would
                    // read the previous entry's values at indexes 0–9.
                    channelList.clear();
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            PnpNotificationChannel.class.getName();
        }
    }

    final boolean hasChannel(String channel) {
        return notificationManager.getNotificationChannel(channel) != null;
    }

    /**
     * " 100, 200 ,300" loses its whitespace, splits on commas and returns {100, 200, 300}. An
     * empty string splits to [""], and parseLong then throws, which the caller's catch turns into
     * skipping that channel.
     */
    private static long[] parseVibrationPattern(String vibrationPattern) {
        if (vibrationPattern == null) {
            return new long[0];
        }
        String[] vibrationPatternStringArray = vibrationPattern.replaceAll("\\s+", "").split(",");
        long[] vibrationPatternLongArray = new long[vibrationPatternStringArray.length];
        for (int i = 0; i < vibrationPatternStringArray.length; i++) {
            vibrationPatternLongArray[i] = Long.parseLong(vibrationPatternStringArray[i]);
        }
        return vibrationPatternLongArray;
    }
}
