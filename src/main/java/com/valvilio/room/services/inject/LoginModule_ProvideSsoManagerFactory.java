/*
 * Builds an SSOManager from a Context, a LoginManager and a session manager. Each is taken from
 * its own provider when get runs.
 */
package com.valvilio.room.services.inject;

import android.content.Context;

import com.valvilio.room.services.sso.SSOManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.co.valvilio.sdtd.user.LoginManager;

public final class LoginModule_ProvideSsoManagerFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final LoginModule module;
    private final Provider<LoginManager> loginManagerProvider;
    /**
     * Typed to unnamed.SessionManager2 to match the third parameter of
     * LoginModule.createSsoManager.
     */
    private final Provider<unnamed.SessionManager2> sessionManagerProvider;

    private LoginModule_ProvideSsoManagerFactory(LoginModule loginModule, Provider<Context> contextProvider, Provider<LoginManager> loginManagerProvider, Provider<unnamed.SessionManager2> sessionManagerProvider) {
        this.module = loginModule;
        this.contextProvider = contextProvider;
        this.loginManagerProvider = loginManagerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static LoginModule_ProvideSsoManagerFactory create(LoginModule loginModule, Provider<Context> contextProvider, Provider<LoginManager> loginManagerProvider, Provider<unnamed.SessionManager2> sessionManagerProvider) {
        // Parameter order here is context, login manager, session manager, the same order the
        // builder expects.
        return new LoginModule_ProvideSsoManagerFactory(loginModule, contextProvider, loginManagerProvider, sessionManagerProvider);
    }

    @Override
    public final Object get() {
        // Java evaluates the arguments left to right, so the providers run as context, login
        // manager, then session manager. The builder calls new, so each get gives a new
        // SSOManager. A null result would throw NullPointerException.
        return (SSOManager) Preconditions.checkNotNullFromProvides(LoginModule.createSsoManager(this.contextProvider.get(), this.loginManagerProvider.get(), this.sessionManagerProvider.get()));
    }
}
