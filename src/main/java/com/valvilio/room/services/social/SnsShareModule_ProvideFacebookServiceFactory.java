/*
 * Dagger factory whose get() reads a Context from its provider on every call and passes it to
 * SnsShareModule.createFacebookService; checkNotNullFromProvides throws if that method returns
 * null, and nothing is kept between calls.
 */
package com.valvilio.room.services.social;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SnsShareModule_ProvideFacebookServiceFactory implements Factory {
	private Provider<Context> contextProvider;

	public SnsShareModule_ProvideFacebookServiceFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static SnsShareService provideFacebookService(Context context) {
		return Preconditions.checkNotNullFromProvides(SnsShareModule.createFacebookService(context));
	}

	@Override
	public final Object get() {
		return provideFacebookService(contextProvider.get());
	}
}
