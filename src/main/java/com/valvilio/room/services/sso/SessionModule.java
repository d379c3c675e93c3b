package com.valvilio.room.services.sso;

import android.content.Context;

import io.reactivex.Observable;

/**
 * The session bindings of the graph: one token storage and one SessionService, whose streams the
 * screens watch for sign-in and sign-out.
 */
public class SessionModule {

    public static AccessTokenStorage provideTokenStorage(Context context) {
        return new AccessTokenStorage(context);
    }

    public static SessionService provideSessionService(AccessTokenStorage tokenStorage, SSOManager ssoManager, unnamed.SessionManager2 sessionManager) {
        return new SessionService(tokenStorage, ssoManager, sessionManager);
    }

    /**
     * The current session first, then each one emitted after it.
     */
    public static Observable<Session> provideSessionObservable(SessionService sessionService) {
        return sessionService.sessionObservable;
    }

    public static Observable<AppUser> provideAppUserObservable(SessionService sessionService) {
        return sessionService.getAppUserObservable();
    }
}
