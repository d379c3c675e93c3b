/*
 * View model for the QR reader that adds no state of its own.
 */
package com.valvilio.room.myroom.qrcode.reader;

import com.valvilio.room.common.mvp.core.CoreViewModel;

public final class QRReaderViewModel extends CoreViewModel {
}
