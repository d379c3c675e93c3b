package jp.co.valvilio.sdtd.analytics;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands SDK events to the analytics SDK, which listens in the same process for the external event
 * action (LegacyEventReceiver) and tracks each as an event with its data.
 */
public class EventBroadcaster {
    static final String ACTION = "jp.co.valvilio.sdtd.analytics.ExternalEvent";

    private final Context context;

    public EventBroadcaster(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void send(String name, Map<String, ?> data) {
        broadcastEvent(context, name, data);
    }

    public static void broadcastEvent(Context context, String name, Map<String, ?> data) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("event-name", name);
        // A HashMap copy, so the extra is Serializable whatever map the caller passed.
        if (data != null)
            intent.putExtra("event-data", new HashMap<String, Object>(data));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
