/*
 * Cookie manager that keeps cookies in an RpCookieStore for the given domain. The store wraps the
 * store of the previous default handler when that handler is a CookieManager, and a fresh
 * CookieManager's store otherwise. Cookies are accepted only from the server that set them.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

class RpCookieManager extends CookieManager  {

    RpCookieManager(String domainUrl, Context context) {
        this(CookieHandler.getDefault(), domainUrl, context);
    }

    private RpCookieManager(CookieHandler inner, String domainUrl,
                            Context context) {
        super(
            new RpCookieStore(
                    (inner instanceof CookieManager ? (CookieManager) inner : new CookieManager())
                        .getCookieStore(),
                domainUrl,
                context
            ),
            CookiePolicy.ACCEPT_ORIGINAL_SERVER
        );
    }
}
