/*
 * Dagger factory that resolves a Context from its provider on every get() and returns
 * SnsShareModule.createTwitterService for it; checkNotNullFromProvides throws rather than passing
 * a null service on, and nothing is cached.
 */
package com.valvilio.room.services.social;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SnsShareModule_ProvideTwitterServiceFactory implements Factory {
	private Provider<Context> contextProvider;

	public SnsShareModule_ProvideTwitterServiceFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static SnsShareService provideTwitterService(Context context) {
		return Preconditions.checkNotNullFromProvides(SnsShareModule.createTwitterService(context));
	}

	@Override
	public final Object get() {
		return provideTwitterService(contextProvider.get());
	}
}
