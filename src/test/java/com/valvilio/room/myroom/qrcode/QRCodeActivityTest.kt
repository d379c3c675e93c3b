package com.valvilio.room.myroom.qrcode

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.myroom.qrcode.reader.QRCodeReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class QRCodeActivityTest {

    @Test
    fun theRoomLinkIsShownAsAReadableCodeAndTheReaderOpensFromIt() {
        val link = "https://social.example/aki/items"
        val controller = Robolectric.buildActivity(QRCodeActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), QRCodeActivity::class.java).setData(Uri.parse(link))).setup()
        val activity = controller.get()

        val bitmap = (activity.findViewById<ImageView>(R.id.iv_qr_code).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(link, read.text)

        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        activity.findViewById<android.view.View>(R.id.btn_qr_code_reader).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(QRCodeReaderActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1000, started.requestCode)

        // Back from the reader after it opened a screen: the code screen closes too.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
