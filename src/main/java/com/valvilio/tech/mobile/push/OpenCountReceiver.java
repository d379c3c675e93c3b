package com.valvilio.tech.mobile.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Receives the PendingIntent of a notification button (PushAnalytics.createOpenCountIntent) and
 * counts the open with the payload it carries.
 */
public class OpenCountReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The action doubles as the extra's key, one per button.
        if (action == null || !action.startsWith("open_count_action")) {
            return;
        }
        final String json = intent.getStringExtra(action);
        if (json == null) {
            return;
        }
        final Map<String, String> payload = new Gson().fromJson(json,
                new TypeToken<Map<String, String>>() { }.getType());
        if (payload != null) {
            PushAnalytics.trackNotificationOpen(payload);
        }
    }
}
