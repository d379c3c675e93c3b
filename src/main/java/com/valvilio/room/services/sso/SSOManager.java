package com.valvilio.room.services.sso;

import android.content.Context;
import android.webkit.CookieManager;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import jp.co.valvilio.sdtd.user.LoginManager;
import timber.log.Timber;
import unnamed.AuthResult;
import unnamed.SessionManager2;

/**
 * The legacy single sign-on state of the login SDK, as the app's requests and screens ask it.
 * One instance per LoginManager; LoginModule makes it.
 */
public class SSOManager {

    private final Context context;
    private final LoginManager loginManager;
    private final SessionManager2 sessionManager;

    public SSOManager(Context context, LoginManager loginManager, SessionManager2 sessionManager) {
        this.context = context;
        this.loginManager = loginManager;
        this.sessionManager = sessionManager;
    }

    /**
     * Asks the app's current session (the one AuthManager signs in and out) each time, so a sign-out
     * is seen at once: the login (r10 auth) no longer signs the login SDK in.
     */
    public boolean isLoggedIn() {
        AuthResult session = sessionManager.getSessionState().getValue();
        return session != null && session.isLoggedIn();
    }

    /**
     * Signs the in-app web views out too: the shop pages they show keep their own sign-in cookies.
     */
    public void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Gives the in-app web views the login SDK's Rz cookie, so the shop pages open signed in. The
     * SDK request blocks, so it runs on the io scheduler; a failure leaves the web views as they were.
     */
    public void setRzCookie() {
        Completable.fromAction(() -> {
            String rzCookie = loginManager.getLoginService().authRequest("rz").getCookieHeader();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(".market.example", rzCookie);
            cookieManager.flush();
        }).subscribeOn(Schedulers.io()).subscribe(() -> { }, Timber::w);
    }
}
