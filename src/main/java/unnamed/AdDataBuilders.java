/*
 * Returns a fresh platform AdData builder on each call, so no builder is ever shared.
 */
package unnamed;

import android.adservices.common.AdData;

public final class AdDataBuilders {
    public static AdData.Builder newBuilder() {
        return new AdData.Builder();
    }
}
