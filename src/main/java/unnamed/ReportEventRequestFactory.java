/*
 * Returns a new ReportEventRequest.Builder, passing the ad selection id, event key, event data and
 * reporting destinations straight through unchanged.
 */
package unnamed;

import android.adservices.adselection.ReportEventRequest;

public final class ReportEventRequestFactory {

    public static ReportEventRequest.Builder createBuilder(long adSelectionId, String eventKey,
            String eventData, int reportingDestinations) {
        return new ReportEventRequest.Builder(adSelectionId, eventKey, eventData,
                reportingDestinations);
    }
}
