/*
 * Supplies the login manager by resolving a Context and a BuildConfigurationManager and then
 * delegating to LoginModule.createLoginManager.
 */
package com.valvilio.room.services.inject;

import android.content.Context;

import com.valvilio.room.utils.conf.BuildConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.co.valvilio.sdtd.user.LoginManager;

public final class LoginModule_ProvideLoginManagerFactory implements Factory {
    private final Provider<BuildConfigurationManager> buildConfigurationManagerProvider;
    private final Provider<Context> contextProvider;
    private final LoginModule module;

    private LoginModule_ProvideLoginManagerFactory(LoginModule loginModule, Provider<Context> contextProvider, Provider<BuildConfigurationManager> buildConfigurationManagerProvider) {
        this.module = loginModule;
        this.contextProvider = contextProvider;
        this.buildConfigurationManagerProvider = buildConfigurationManagerProvider;
    }

    /**
     * Takes the context provider before the configuration-manager provider; the private
     * constructor only stores them.
     */
    public static LoginModule_ProvideLoginManagerFactory create(LoginModule loginModule, Provider<Context> contextProvider, Provider<BuildConfigurationManager> buildConfigurationManagerProvider) {
        return new LoginModule_ProvideLoginManagerFactory(loginModule, contextProvider, buildConfigurationManagerProvider);
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        // The configuration manager is resolved but not passed on; requesting it still makes that
        // binding get built before login setup.
        this.buildConfigurationManagerProvider.get();
        // Every get runs the full setup in createLoginManager again, including a new Volley queue
        // and auth provider. A null result throws NullPointerException.
        return (LoginManager) Preconditions.checkNotNullFromProvides(LoginModule.createLoginManager(context));
    }
}
