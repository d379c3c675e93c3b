package com.valvilio.tech.mobile.push.model;

import android.net.Uri;

/**
 * One notification channel as the app declares it in a "push.channel" meta-data string array.
 */
public final class NotificationChannelParam {

    public final String channelId;
    public final String channelTitle;
    public final int importance;
    public final boolean enableLights;
    public final boolean enableVibration;
    public final boolean showBadge;
    public final int lightColor;
    public final boolean allowsBubbles;
    /**
     * Comma-separated durations in milliseconds, as NotificationChannel.setVibrationPattern takes.
     */
    public final String vibrationPattern;
    /**
     * Null for the default notification sound.
     */
    public final Uri sound;

    public NotificationChannelParam(String channelId, String channelTitle, int importance,
                                    boolean enableLights, boolean enableVibration, boolean showBadge,
                                    int lightColor, boolean allowsBubbles, String vibrationPattern,
                                    Uri sound) {
        this.channelId = channelId;
        this.channelTitle = channelTitle;
        this.importance = importance;
        this.enableLights = enableLights;
        this.enableVibration = enableVibration;
        this.showBadge = showBadge;
        this.lightColor = lightColor;
        this.allowsBubbles = allowsBubbles;
        this.vibrationPattern = vibrationPattern;
        this.sound = sound;
    }
}
