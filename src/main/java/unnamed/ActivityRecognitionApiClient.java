/*
 * Declares a GoogleApi subclass that also implements ActivityRecognitionClient, with a static
 * client key and an Api descriptor named "ActivityRecognition.API" built from an
 * ActivityRecognitionCallbacks instance and that key.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.location.ActivityRecognitionClient;

public final class ActivityRecognitionApiClient extends GoogleApi implements ActivityRecognitionClient
{
	protected ActivityRecognitionApiClient()
	{
		// Passes null for every superclass argument, so an instance carries no activity, API,
		// options or settings.
		super((Activity) null, (Api) null, (Api.ApiOptions) null, (GoogleApi.Settings) null);
	}

	public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey<>();

	/**
	 * Static fields initialize in textual order, so CLIENT_KEY is already set when it is passed in
	 * here.
	 */
	public static final Api API = new Api<>(
			"ActivityRecognition.API",
			new ActivityRecognitionCallbacks(),
			CLIENT_KEY);

}
