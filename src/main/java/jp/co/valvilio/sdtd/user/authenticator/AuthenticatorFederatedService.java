/*
 * Bound service through which the system account framework reaches the federated authenticator.
 * onCreate builds one AuthenticatorFederated for the service's lifetime, onBind returns its
 * binder, and onDestroy drops it.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorFederatedService extends Service
{

	AbstractAccountAuthenticator authenticator;

	@Override
	public IBinder onBind (Intent intent)
	{
		Log.debugIf(false, "Binding from ", intent);
		return authenticator.getIBinder();
	}

	@Override
	public void onCreate ()
	{
		super.onCreate();
		Log.debugIf(false, "Starting\u2026");
		authenticator = new AuthenticatorFederated(this);
	}

	@Override
	public void onDestroy ()
	{
		super.onDestroy();
		authenticator = null;
		Log.debugIf(false, "Stopped.");
	}
}
