/*
 * Dagger factory that, on each get(), takes a Context from its provider and returns
 * SnsShareModule.createLineService for it; a null result makes checkNotNullFromProvides throw, and
 * no instance is reused between calls.
 */
package com.valvilio.room.services.social;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SnsShareModule_ProvideLineServiceFactory implements Factory {
	private Provider<Context> contextProvider;

	public SnsShareModule_ProvideLineServiceFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static SnsShareService provideLineService(Context context) {
		return Preconditions.checkNotNullFromProvides(SnsShareModule.createLineService(context));
	}

	@Override
	public final Object get() {
		return provideLineService(contextProvider.get());
	}
}
