/*
 * Shows an image in a crop view and maps the chosen rectangle onto the output size. onCreate
 * injects dependencies, inflates the layout and wires the buttons from intent extras and
 * base-class flags. getCropRect scales by two values set elsewhere: showBitmap records the bitmap
 * width and onCropSizeAvailable supplies the output width. A back press returns RESULT_CANCELED
 * with the current warning visibility.
 */
package com.valvilio.room.common.crop

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.BackButtonListener
import unnamed.CropActivityBinding
import unnamed.RoomRatTracker
import com.valvilio.room.services.sso.RakutenSDKManager

class FixedRatioCropImageActivity : BaseCropImageActivity(), BackButtonListener {
    companion object {
        private const val GONE_VISIBILITY = 8

        /**
         * Only the image uri is set, under the base class's EXTRA_IMAGE_URI key; the other extras
         * read in initViews must be added by the caller.
         */
        fun createIntentForLocalCrop(ctx : Context?, imageLocation : Uri): Intent {
            val intent = Intent(ctx, FixedRatioCropImageActivity::class.java)
            intent.putExtra(BaseCropImageActivity.EXTRA_IMAGE_URI, imageLocation)
            return intent
        }
    }

    lateinit var presenter: RoomRatTracker

    lateinit var sdkManager: RakutenSDKManager

    lateinit var binding: CropActivityBinding

    private var outputWidth: Int = 0

    private var outputHeight: Int = 0

    private var bitmapWidth: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit presenter and sdkManager are set
        // before the base class's onCreate runs.
        RoomApp.netComponent.inject(this)

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.activity_fixed_ratio_crop,
            null,
            false
        )

        setContentView(binding.root)

        setBackButtonListener(this)

        initViews()
    }

    private fun initViews() {
        intent.extras?.let { bundle ->
            val isImageUserUploaded = bundle.getBoolean("is_image_user_uploaded", false)

            binding!!.flipHorizontal.visibility = if (isImageUserUploaded) View.VISIBLE else GONE_VISIBILITY

            // Title and warning text are replaced only when their extras are present.
            bundle.getString("fixed_ratio_crop_image_title", null)?.let {
                supportActionBar?.title = it
            }

            bundle.getString("post_image_warning", null)?.let {
                binding.titleText.text = it
            }

            // Apply the minimum crop result size when one is set
            minCropSize?.let { size -> binding!!.cropImage.setMinCropResultSize(size.x, size.y) }
        }

        binding!!.cropImage.setAutoZoomEnabled(false)
        binding!!.rotateRight.visibility = if (replaceEnabled) View.VISIBLE else GONE_VISIBILITY
        binding!!.rotateRight.setOnClickListener{ onSaveClicked(this,it) }
        binding!!.rotateLeft.visibility = if (deleteEnabled) View.VISIBLE else GONE_VISIBILITY
        binding!!.rotateLeft.setOnClickListener{ onRetakeClicked(this,it) }
        binding!!.flipHorizontal.visibility = if (rotateEnabled) View.VISIBLE else GONE_VISIBILITY
        binding!!.flipHorizontal.setOnClickListener{ onRotateClicked(this,it)}
        binding!!.toolbar.visibility = if (warningTextVisible) View.VISIBLE else GONE_VISIBILITY
        // flipVertical always gets a listener, but its visibility is not set here.
        binding!!.flipVertical.setOnClickListener{ onWarningDismissed(this,it) }
    }

    private fun onSaveClicked(activity: FixedRatioCropImageActivity, view: View) {
        activity.pickImage()
    }

    private fun onRetakeClicked(activity: FixedRatioCropImageActivity, view: View) {
        activity.confirmDelete()
    }

    /**
     * rotationCount rises by one per tap, so a count of 2 means the view was turned by -180
     * degrees in total.
     */
    private fun onRotateClicked(activity: FixedRatioCropImageActivity, view: View) {
        activity.binding.cropImage.rotateImage(-90)
        activity.rotationCount++
    }

    /**
     * Clearing warningTextVisible makes a later handleBackAction report false under
     * warning_text_visibility.
     */
    private fun onWarningDismissed(activity: FixedRatioCropImageActivity, view: View) {
        activity.binding.toolbar.visibility = GONE_VISIBILITY
        activity.warningTextVisible = false
    }

    override fun onCropSizeAvailable(outWidth: Int, outHeight: Int) {
        outputWidth = outWidth
        outputHeight = outHeight
    }

    /**
     * The saved cropRect is applied only after the bitmap is set, and bitmapWidth is recorded as
     * the divisor for getCropRect's scale factor.
     */
    override fun showBitmap(result: Bitmap) {
        binding.cropImage.setImageBitmap(result)
        cropRect?.let { rect -> binding.cropImage.setCropRect(rect) }
        bitmapWidth = result.width
    }

    /**
     * Scales the view's crop rect by outputWidth / bitmapWidth on both axes: output 2000 and
     * bitmap 1000 give ratio 2, so (10, 20, 110, 220) becomes (20, 40, 220, 440). A null rect
     * yields an all-zero RectF.
     */
    override fun getCropRect(): RectF {
        val rect = binding.cropImage.getCropRect()
        val ratio = outputWidth.toFloat() / bitmapWidth
        return if (rect != null) {
            RectF(
                rect.left * ratio,
                rect.top * ratio,
                rect.right * ratio,
                rect.bottom * ratio
            )
        }
        else {
            RectF(0f, 0f, 0f, 0f)
        }
    }

    /**
     * Reuses the launching intent as the result, so its original extras go back along with
     * warning_text_visibility.
     */
    fun handleBackAction() {
        val intent = getIntent().apply {
            putExtra("warning_text_visibility", warningTextVisible)
        }
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    override fun getSsc() = ""

    override fun getPgn() = ""

    /**
     * apply runs handleBackAction and then returns true, marking the back press as handled.
     */
    override fun handleBackButton(): Boolean = true.apply { handleBackAction() }

}
