/*
 * Shows the URI this screen was launched with as a QR code image and offers a button that opens
 * the camera reader screen. contentViewCreated copies the intent data string into the view model's
 * title, initializes the presenter and wires the button. initView encodes that title, when set,
 * with ZXing at high error correction into a square bitmap. The reader starts only after
 * requestCameraPermission sees the camera permission granted. On a denial it shows a dialog whose
 * OK retries the request once, tracked by the view model's isEnabled flag.
 */
package com.valvilio.room.myroom.qrcode

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.myroom.qrcode.reader.QRCodeReaderActivity
import com.valvilio.room.databinding.ActivityQrCodeBinding
import unnamed.ActivityView
import com.valvilio.room.ui.RoomDialogBuilder
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.QRCodeWriter
import unnamed.PermissionRequest
import unnamed.SessionPresenter
import unnamed.SettingsViewModel

class QRCodeActivity : CoreActivity<SessionPresenter, SettingsViewModel>(), ActivityView {

    private lateinit var binding: ActivityQrCodeBinding
    override fun createContentView(): View {
        RoomApp.netComponent.inject(this)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_qr_code, null, false)
        return binding.root
    }

    override fun getViewModelClass(): Class<SettingsViewModel> = SettingsViewModel::class.java

    override fun contentViewCreated() {
        val uri = intent.data
        // With no intent data the title becomes null and initView leaves the image empty.
        val fixedRedirectionUrl = uri?.toString()
        viewModel.title = fixedRedirectionUrl
        presenter.init()
        binding.btnQrCodeReader.setOnClickListener {
            requestCameraPermission {
                // The reader returns result code 1400 when its container button is tapped.
                startActivityForResult(
                    Intent(this, QRCodeReaderActivity::class.java),
                    1000
                )
            }
        }
    }

    /**
     * Requests the camera permission and runs [doOnGranted] once it is granted.
     * After the rationale has been acknowledged, the permission is requested again.
     */
    fun requestCameraPermission(doOnGranted: () -> Unit) {
        val permissionRequest =
            PermissionRequest(this, Manifest.permission.CAMERA).asLiveData()
        // Each call builds a new request and observer, so a retry from the dialog registers
        // another observer on this activity.
        permissionRequest.observe(this) {
            val permissionMessage =
                getString(R.string.permission_rationale_prefix) + getString(R.string.permission_rationale_camera) + getString(
                    R.string.permission_rationale_suffix
                )
            if (it) {
                doOnGranted()
            } else {
                // isEnabled limits the retry dialog to once per view model. After that, any denial
                // gets the dismiss-only dialog even if the system would still show a rationale.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) && !viewModel.isEnabled) {
                    viewModel.isEnabled = true
                    RoomDialogBuilder(this)
                        .setMessage(permissionMessage)
                        .setPositiveButton(R.string.ok) { _, _ ->
                            requestCameraPermission(doOnGranted)
                        }
                        .show()
                } else {
                    RoomDialogBuilder(this)
                        .setMessage(permissionMessage)
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }
    }

    override fun createPresenter(): SessionPresenter {
        return SessionPresenter(this)
    }

    override fun getSsc(): String {
        return "myroom"
    }

    override fun getPgn(): String {
        return "myroom_qr"
    }

    override fun initView() {
        val content = viewModel.title
        if (content != null) {
            val qrCodeImageSize = resources.getDimensionPixelSize(R.dimen.qr_code_image_size)
            val hints = HashMap<EncodeHintType, ErrorCorrectionLevel>()
            // Level H keeps the code readable with more damage, at the cost of less data capacity
            // per symbol.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
            val encoder = QRCodeWriter()
            // Width and height are both the dimension in pixels, so the matrix and the bitmap
            // built from it are square at qr_code_image_size.
            val bitMatrix =
                encoder.encode(content, BarcodeFormat.QR_CODE, qrCodeImageSize, qrCodeImageSize, hints)
            val converter = BarcodeEncoder()
            val bitmap = converter.createBitmap(bitMatrix)
            binding.qrCodeImage.setImageBitmap(bitmap)
        }
    }

    override fun finishActivity() {
        finish()
    }
}
