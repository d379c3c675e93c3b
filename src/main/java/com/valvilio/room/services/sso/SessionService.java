package com.valvilio.room.services.sso;

import com.valvilio.baas.sdk.rae.AccessToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import unnamed.SessionManager2;

/**
 * Holds the current Session and hands it out as a stream: new subscribers get the latest session
 * first, then every one emitted after. It starts from the token already stored, so a signed-in
 * user stays signed in across launches, and then follows the app's current session (SessionManager2,
 * which the login and sign-out set), on the main thread, where the screens that watch it run.
 */
public class SessionService {

    private final BehaviorSubject<Session> subject;
    public final Observable<Session> sessionObservable;

    public SessionService(AccessTokenStorage tokenStorage, SSOManager ssoManager, SessionManager2 sessionManager) {
        subject = BehaviorSubject.createDefault(restore(tokenStorage, ssoManager));
        sessionObservable = subject.hide();
        sessionManager.getSessionObservable().map(Session::of).observeOn(AndroidSchedulers.mainThread()).subscribe(this::emit);
    }

    /**
     * A stored token is kept only while the login SDK still reports the user signed in.
     */
    private static Session restore(AccessTokenStorage tokenStorage, SSOManager ssoManager) {
        AccessToken token = tokenStorage.getAccessToken();
        if (token == null || !ssoManager.isLoggedIn()) {
            return Session.EMPTY;
        }
        SessionBuilder builder = SessionBuilder.create();
        builder.accessToken = token;
        return builder.build();
    }

    /**
     * A null session counts as signed out.
     */
    public void emit(Session session) {
        subject.onNext(session != null ? session : Session.EMPTY);
    }

    public Session getSession() {
        return subject.getValue();
    }

    public AppUser getAppUser() {
        return getSession().getAppUser();
    }

    public Observable<AppUser> getAppUserObservable() {
        return sessionObservable.map(Session::getAppUser);
    }
}
