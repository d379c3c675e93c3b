package com.valvilio.room.services.push.appboy;

import android.content.Context;

import com.appboy.IAppboy;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class AppboyServiceImpl implements AppboyService {

    // Event names as the campaigns know them.
    static final String EVENT_FIRST_ICHIBA_DAILY = "first_ichiba_daily";
    static final String EVENT_USER_REGISTERED = "user_registered";

    // The day (yyyyMMdd, device time zone) the daily event was last sent.
    static final String PREF_KEY_FIRST_ICHIBA_DAY = "appboy_first_ichiba_day";
    private static final String PREF_NAME = "appboy";

    @Inject
    IAppboy appboy;

    @Inject
    SharedPreferenceRepository preference;

    public AppboyServiceImpl(Context context) {
        RoomApp.netComponent.inject(this);
    }

    @Override
    public void logFirstIchibaDaily() {
        final String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Later visits on the same day are not sent again.
        if (today.equals(preference.getObject(PREF_NAME, PREF_KEY_FIRST_ICHIBA_DAY, String.class))) {
            return;
        }
        appboy.logCustomEvent(EVENT_FIRST_ICHIBA_DAILY);
        preference.save(PREF_NAME, PREF_KEY_FIRST_ICHIBA_DAY, today);
    }

    @Override
    public void onUserRegistered() {
        appboy.logCustomEvent(EVENT_USER_REGISTERED);
    }
}
