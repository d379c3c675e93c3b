/*
 * Callback that receives the rp cookie after a fetch. The cookie can be null when none was found.
 */
package com.valvilio.tech.mobile.analytics;

import java.net.HttpCookie;

public interface RpCookieConsumer {
    void accept(HttpCookie cookie);
}
