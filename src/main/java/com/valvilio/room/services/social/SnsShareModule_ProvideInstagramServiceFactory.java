/*
 * Dagger factory that builds a share service from two providers: each get() reads a fresh Context
 * and Picasso and hands both, in that order, to SnsShareModule.createInstagramService.
 * checkNotNullFromProvides turns a null result into an exception instead of returning it, and the
 * factory keeps no instance between calls.
 */
package com.valvilio.room.services.social;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SnsShareModule_ProvideInstagramServiceFactory implements Factory {
	private Provider<Context> contextProvider;
	private Provider<Picasso> picassoProvider;

	public SnsShareModule_ProvideInstagramServiceFactory(Provider<Context> contextProvider, Provider<Picasso> picassoProvider) {
		this.contextProvider = contextProvider;
		this.picassoProvider = picassoProvider;
	}

	public static SnsShareService provideInstagramService(Context context, Picasso picasso) {
		return Preconditions.checkNotNullFromProvides(SnsShareModule.createInstagramService(context, picasso));
	}

	@Override
	public final Object get() {
		return provideInstagramService(contextProvider.get(), picassoProvider.get());
	}
}
