/*
 * Dagger factory that reads a Context from its provider on each get() and builds the service with
 * SnsShareModule.createViberService; a null result is rejected by checkNotNullFromProvides with an
 * exception, and no instance is kept.
 */
package com.valvilio.room.services.social;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SnsShareModule_ProvideViberServiceFactory implements Factory {
	private Provider<Context> contextProvider;

	public SnsShareModule_ProvideViberServiceFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static SnsShareService provideViberService(Context context) {
		return Preconditions.checkNotNullFromProvides(SnsShareModule.createViberService(context));
	}

	@Override
	public final Object get() {
		return provideViberService(contextProvider.get());
	}
}
