/*
 * Scans QR codes continuously through the camera view, asks the user to confirm each valid result
 * and passes confirmed text to the presenter as a deep link. barcodeResult pauses scanning as soon
 * as a code is found. The error dialog's OK and the Cancel button resume scanning, while the
 * confirm button hands the text to openDeepLink. The presenter answers through the DeepLinkView2
 * callbacks; onDeepLink, openNativeActivity and openWebView act, and the others do nothing here.
 * onResume and onPause start and stop the camera only while the camera permission is granted.
 */
package com.valvilio.room.myroom.qrcode.reader

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.common.web.WebViewLauncher
import com.valvilio.room.databinding.ActivityQrCodeReaderBinding
import com.valvilio.room.ui.RoomDialogBuilder
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import unnamed.DeepLinkPresenter
import unnamed.DeepLinkView
import unnamed.DeepLinkView2
import com.google.zxing.ResultPoint
import unnamed.TextValidator

class QRCodeReaderActivity : CoreActivity<DeepLinkPresenter, QRReaderViewModel>(), DeepLinkView2 {

    lateinit var binding: ActivityQrCodeReaderBinding

    override fun createContentView(): View {
        RoomApp.netComponent.inject(this)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_qr_code_reader, null, false)
        return binding.root
    }

    override fun getViewModelClass(): Class<QRReaderViewModel> = QRReaderViewModel::class.java

    override fun contentViewCreated() {
        presenter.init()

    }

    override fun fetchItemModel() {
    }

    override fun createPresenter(): DeepLinkPresenter {
        return DeepLinkPresenter(this)
    }

    override fun getSsc(): String {
        return "myroom"
    }

    override fun getPgn(): String {
        return "myroom_qr_reader"
    }

    override fun initView() {
        binding.barcodeView.decodeContinuous(object : BarcodeCallback {
            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
            }

            override fun barcodeResult(result: BarcodeResult?) {
                // Pausing first keeps further scan callbacks from stacking more dialogs while this
                // one is open.
                binding.barcodeView.pause()
                // Text that TextValidator rejects shows an error. Scanning resumes only after OK
                // is tapped.
                if (!TextValidator.isValid(result?.text)) {
                    RoomDialogBuilder(this@QRCodeReaderActivity)
                        .setTitle(R.string.error)
                        .setMessage(R.string.qr_code_read_error)
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                            binding.barcodeView.resume()
                        }.create()
                        .show()
                    return
                }
                RoomDialogBuilder(this@QRCodeReaderActivity)
                    .setTitle(R.string.qr_code_read_confirm)
                    .setMessage(result!!.text)
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                        binding.barcodeView.resume()
                    }.setPositiveButton(R.string.qr_code_open_link) { _, _ ->
                        val uri: Uri = Uri.parse(result?.text)
                        // Scanning stays paused here; what happens next depends on which callback
                        // the presenter invokes.
                        presenter.openDeepLink(this@QRCodeReaderActivity, uri, this@QRCodeReaderActivity)
                }.create().show()
            }
        })
        binding.btnQrCodeContainer.setOnClickListener {
            // Result code 1400 with no data tells the launching screen that the container button
            // ended the scan.
            setResult(1400)
            finish()
        }
    }

    override fun onDeepLink(uri: Uri) {
        // The reader is not finished, so returning to it runs onResume, which restarts the camera.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun saveDeepLinkScid(scid: String) {
    }

    override fun saveItemCode(itemCode: String) {

    }

    override fun alertCollectAlready() {
    }

    override fun openGuidance(withCallback: Boolean) {
    }

    override fun launchRewardDashboard(intent: Intent?) {

    }

    override fun openLoginWithCallback() {

    }

    override fun openNativeActivity(intent: Intent) {
        this.startActivity(intent)
        // RESULT_OK carries this activity's own launch intent back as data, and finish removes the
        // reader from the back stack.
        setResult(RESULT_OK, this.intent)
        finish()
    }

    override fun openWebView(url: String, title: String) {
        // The web view is launched through openNativeActivity, so the reader also reports
        // RESULT_OK and finishes.
        presenter.openRef("webview")
        openNativeActivity(WebViewLauncher(this, url, title).intent)
    }

    override fun onResume() {
        super.onResume()
        // The launching screen requests the permission before starting this one. This check keeps
        // the camera from starting if the permission was revoked meanwhile.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            binding.barcodeView.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        // The pause is guarded by the same permission check as resume.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            binding.barcodeView.pause()
        }
    }
}
