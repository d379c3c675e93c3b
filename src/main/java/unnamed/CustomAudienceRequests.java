/*
 * Creates a new, empty JoinCustomAudienceRequest builder on each call.
 */
package unnamed;

import android.adservices.customaudience.JoinCustomAudienceRequest;

public final class CustomAudienceRequests {
    public static JoinCustomAudienceRequest.Builder newJoinRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }
}
