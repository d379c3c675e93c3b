package com.valvilio.room.services.push.appboy;

import android.content.Context;

import com.appboy.IAppboy;
import com.braze.Braze;

public class AppboyModule {

    /**
     * The Braze SDK (the Appboy SDK renamed) behind the old IAppboy interface: events go to the
     * Braze instance of the application.
     */
    public static IAppboy provideAppboy(Context context) {
        final Context appContext = context.getApplicationContext();
        return eventName -> Braze.getInstance(appContext).logCustomEvent(eventName);
    }

    public static AppboyService provideAppboyManager(Context context) {
        return new AppboyServiceImpl(context);
    }
}
