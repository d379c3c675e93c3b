/*
 * Contract for a QR code screen. The presenter loads the code and the view shows or hides it, and
 * the view also serves as an analytics section.
 */
package com.valvilio.room.myroom.qrcode;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface QRCodeMvp {

    interface View extends CoreMvp.View, RatSectionTrackable {
        void showQrCode();
        void hideQrCode();
    }

    interface Presenter extends CoreMvp.Presenter {
        void loadQrCode();
    }
}
