/*
 * Attaches the given RoomRatTracker to the crop activity by writing its public presenter field
 * directly.
 */
package unnamed;

import com.valvilio.room.common.crop.PinchCropImageActivity;

public final class PinchCropUtils {

    public static void bindCropFrame(PinchCropImageActivity activity, RoomRatTracker presenter) {
        activity.presenter = presenter;
    }
}
