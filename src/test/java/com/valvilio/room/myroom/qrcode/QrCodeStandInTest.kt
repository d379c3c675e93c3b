package com.valvilio.room.myroom.qrcode

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.confirmDialog
import com.valvilio.room.myRoom
import com.valvilio.room.myroom.qrcode.reader.QRCodeReaderActivity
import com.valvilio.room.registered
import com.valvilio.room.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The member's QR code against the stand-ins: shown from their room, and read back by the app's reader, which asks to open it. */
@RunWith(StandInTestRunner::class)
class QrCodeStandInTest {

    @Test
    fun theQrCodeOfAMembersRoomIsReadBackByTheReader() {
        registered("aya").nickname = "Aya"
        val room = signIn("aya").myRoom()
        Device.runUntil { room.view?.findViewById<View>(R.id.password_book_image)?.visibility == View.VISIBLE }
        room.requireView().findViewById<View>(R.id.password_book_image).performClick()
        Device.runUntil { Device.top is QRCodeActivity }
        val qr = Device.top as QRCodeActivity
        val text = decode(qr.findViewById(R.id.iv_qr_code))
        assertEquals("/aya/items", android.net.Uri.parse(text).path)

        // The member lets the app use the camera when it asks; the reader's camera finds the code.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        qr.findViewById<View>(R.id.btn_qr_code_reader).performClick()
        Device.runUntil { Device.top is QRCodeReaderActivity }
        val reader = Device.top as QRCodeReaderActivity
        val scanner = reader.findViewById<BarcodeView>(R.id.barcode_view)
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(scanner) as BarcodeCallback
        callback.barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
        assertEquals(text, confirmDialog())
    }

    /** What a QR reader reads from the code the screen shows. */
    private fun decode(image: ImageView): String {
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }
}
