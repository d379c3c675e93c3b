/*
 * Injects the AnalyticsTracker by assigning it directly to the view model's public field.
 */
package unnamed;

import com.valvilio.room.coordinate.complete.CoordinateCompleteViewModel;

public final class PresenterBinder
{

    public static void bindPresenter(CoordinateCompleteViewModel target, AnalyticsTracker value)
    {
        target.analyticsTracker = value;
    }
}
