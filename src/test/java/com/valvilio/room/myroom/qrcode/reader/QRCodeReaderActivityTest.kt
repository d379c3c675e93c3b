package com.valvilio.room.myroom.qrcode.reader

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.myroom.MyRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class QRCodeReaderActivityTest {

    /** Hands the reader a decoded code, as the camera's decoder does. */
    private fun scan(activity: QRCodeReaderActivity, text: String) {
        val view = activity.findViewById<BarcodeView>(R.id.barcode_view)
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(view) as BarcodeCallback
        callback.barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
        ShadowLooper.idleMainLooper()
    }

    private fun shownMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun aScannedRoomLinkOpensTheRoomAfterConfirmingAndOtherTextIsRefused() {
        val activity = Robolectric.buildActivity(QRCodeReaderActivity::class.java).setup().get()

        scan(activity, "hello there")
        assertEquals(activity.getString(R.string.qr_code_read_error), shownMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        val link = "https://social.shop.example/aki/collections"
        scan(activity, link)
        assertEquals(link, shownMessage())
        assertFalse(activity.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(MyRoomActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
