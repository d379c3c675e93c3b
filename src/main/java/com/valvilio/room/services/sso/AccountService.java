/*
 * Bound service that hands out an Authenticator's binder; onCreate builds the authenticator, and
 * the platform calls onCreate before onBind.
 */
package com.valvilio.room.services.sso;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AccountService extends Service {
	private Authenticator mAuthenticator;

	@Override
	public IBinder onBind(Intent intent) {

		return mAuthenticator.getIBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mAuthenticator = new Authenticator(this);
	}
}
