/*
 * A request that expects only an acknowledgement. isOneWay reports true, and onResponse completes
 * with null when the bundle's ack flag is true.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.zzt;

public final class OneWayRequest extends BaseRequest {
    @Override
    public final boolean isOneWay() {
        return true;
    }

    public OneWayRequest(int requestId, int requestType, Bundle bundle) {
        super(requestId, requestType, bundle);
    }

    @Override
    public final void onResponse(Bundle bundle) {
        // A missing ack key counts as false, so the request then fails with a zzt error carrying
        // code 4.
        if (bundle.getBoolean("ack", false)) {
            complete(null);
        } else {
            fail(new zzt(4, "Invalid response to one way request", null));
        }
    }
}
