/*
 * Supplies a new DeviceInformation on each get through CookieModule's static builder. It first
 * runs the Context provider.
 */
package com.valvilio.room.services.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.co.valvilio.sdtd.deviceinformation.DeviceInformation;

public final class CookieModule_ProvideDeviceInformationFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final CookieModule module;

    private CookieModule_ProvideDeviceInformationFactory(CookieModule cookieModule, Provider<Context> provider) {
        this.module = cookieModule;
        this.contextProvider = provider;
    }

    /**
     * Stores the module and the Context provider; nothing is resolved until get.
     */
    public static CookieModule_ProvideDeviceInformationFactory create(CookieModule cookieModule, Provider<Context> provider) {
        return new CookieModule_ProvideDeviceInformationFactory(cookieModule, provider);
    }

    @Override
    public final Object get() {
        // The Context is requested and its value discarded. The provider still runs, so any work
        // or failure in producing the Context happens before DeviceInformation is built.
        this.contextProvider.get();
        // A null result from the builder throws NullPointerException.
        return (DeviceInformation) Preconditions.checkNotNullFromProvides(CookieModule.createDeviceInformation());
    }
}
