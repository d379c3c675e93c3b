/*
 * Builds the Play services client: buildClient passes every argument through to a new GmsClient,
 * casting the untyped options object to ClientOptions.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class GmsClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // An options object of another type throws ClassCastException; null passes the cast
        // unchanged.
        return new GmsClient(context, looper, clientSettings, (ClientOptions) obj, connectionCallbacks, onConnectionFailedListener);
    }
}
