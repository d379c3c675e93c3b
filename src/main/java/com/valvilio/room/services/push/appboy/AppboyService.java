package com.valvilio.room.services.push.appboy;

/**
 * The marketing events the app reports to Braze (formerly Appboy) for its campaigns.
 */
public interface AppboyService {

    /**
     * The user went on to the marketplace (an item or a coupon); reported at most once a day.
     */
    void logFirstIchibaDaily();

    /**
     * The user finished signing up.
     */
    void onUserRegistered();
}
