/*
 * Stores the QR code URL and a loaded flag, with no change notifications.
 */
package com.valvilio.room.myroom.qrcode;

import com.valvilio.room.common.mvp.core.CoreViewModel;

public final class QRCodeViewModel extends CoreViewModel {

    String qrCodeUrl;
    boolean isLoaded;
}
