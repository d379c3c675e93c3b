/*
 * Static builders for a new device-information object and for the shared WebView CookieManager
 * with cookie acceptance turned on.
 */
package com.valvilio.room.services.inject;

import android.webkit.CookieManager;

import jp.co.valvilio.sdtd.deviceinformation.DeviceInformation;

public class CookieModule {

    public static DeviceInformation createDeviceInformation() {
        return new DeviceInformation();
    }

    static CookieManager createCookieManager() {
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager.getInstance returns one shared manager, so this setting affects every user
        // of that instance.
        cookieManager.setAcceptCookie(true);
        return cookieManager;
    }
}
