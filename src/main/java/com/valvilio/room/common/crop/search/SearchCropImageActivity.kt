/*
 * Lets the user choose a crop area on an image before an image search. Launch arguments come from
 * getLaunchIntent extras or from an ACTION_SEND image share, and the image uri goes to the
 * presenter, which calls back into showImage, showEmpty, clearContent and dismiss. The crop
 * rectangle and a crop-changed flag live in the view model. showEmpty either returns them to the
 * caller with result code 7777 or starts ImageSearchActivity.
 */
package com.valvilio.room.common.crop.search

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.View
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.imagepicker.ImagePickerFactory
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.databinding.ActivitySearchCropImageBinding
import com.valvilio.room.search.image.ImageSearchActivity
import com.theartofdev.edmodo.cropper.CropImageView
import unnamed.CropImagePresenter
import unnamed.PlayerView
import unnamed.SearchCropViewModel
import unnamed.ViewContract2

open class SearchCropImageActivity :
    CoreActivity<ViewContract2, SearchCropViewModel>(), PlayerView,
    CropImageView.OnSetCropOverlayReleasedListener,
    ImagePicker.OnImagePickedListener {

    companion object {

        /**
         * All keys share the class's simple name as a prefix. The public EXTRA_IMAGE_URI,
         * EXTRA_CROP_RECT and EXTRA_CROP_CHANGE carry the result built in showEmpty, and the
         * private ones carry only launch arguments.
         */
        private val TAG = SearchCropImageActivity::class.java.simpleName
        val EXTRA_RESULT: String = TAG + "result"
        val EXTRA_IMAGE_URI: String = TAG + "image-uri"
        private val EXTRA_SEARCH_IMAGE_URL = TAG + "search-image-url"
        private val EXTRA_INTENT_IMAGE_URL = TAG + "intent-image-url"
        private val EXTRA_REQUEST_CODE = TAG + "request-code"
        private val EXTRA_SOURCE_SCREEN_PGN = TAG + "source-screen-pgn"
        private val EXTRA_SOURCE_SCREEN_SSC = TAG + "source-screen-ssc"
        private val EXTRA_IMAGE_RECT = TAG + "image-rect"
        val EXTRA_CROP_RECT: String = TAG + "rect"
        val EXTRA_CROP_CHANGE: String = TAG + "crop_change"
        private const val DEFAULT_VISIBILITY = View.GONE

        /**
         * Each nullable argument is added only when non-null, but requestCode is always written;
         * its default of 0 makes handleBackAction simply finish.
         */
        fun getLaunchIntent(
            context: Context,
            searchImageUri: Uri? = null,
            imageUri: Uri? = null,
            requestCode: Int = 0,
            sourceScreenPgn: String? = null,
            sourceScreenSsc: String? = null,
            imageRect: Rect? = null
        ): Intent {
            return Intent(context, SearchCropImageActivity::class.java).apply {
                putExtra(EXTRA_REQUEST_CODE, requestCode)
                if (searchImageUri != null) {
                    putExtra(EXTRA_SEARCH_IMAGE_URL, searchImageUri)
                }
                if (imageUri != null) {
                    putExtra(EXTRA_INTENT_IMAGE_URL, imageUri)
                }
                if (sourceScreenPgn != null) {
                    putExtra(EXTRA_SOURCE_SCREEN_PGN, sourceScreenPgn)
                }
                if (sourceScreenSsc != null) {
                    putExtra(EXTRA_SOURCE_SCREEN_SSC, sourceScreenSsc)
                }
                if (imageRect != null) {
                    putExtra(EXTRA_IMAGE_RECT, imageRect)
                }
            }
        }
    }

    override fun createPresenter(): ViewContract2 = CropImagePresenter(this)

    override fun getViewModelClass(): Class<SearchCropViewModel> = SearchCropViewModel::class.java

    private var requestCode = 0

    private lateinit var bindingSearchCropImageActivity: ActivitySearchCropImageBinding

    /**
     * When set, it wins over imageUri in setupViews and makes showEmpty return a result instead of
     * starting a search.
     */
    private var searchImageUri: Uri? = null
    private var imageUri: Uri? = null               // Image currently shown for cropping
    private var sourcePgn: String? = null           // Source screen that launched the Intent
    private var sourceSsc: String? = null           // Source screen that launched the Intent
    private var cropRect: Rect? = null              // The cropRect that was passed via intent

    private var imagePicker : ImagePicker? = null

    override fun getPgn(): String {
        return "search_editimage"
    }

    override fun getSsc(): String {
        return "search"
    }

    /**
     * Extras must be read first because setupViews uses the uris and cropRect. setupViews already
     * passes the uri to presenter.onImageUri, so presenter.init runs after that call.
     */
    override fun contentViewCreated() {

        readIntentExtras()
        setupViews()

        presenter.init()
    }

    override fun createContentView(): View {
        RoomApp.netComponent.inject(this)

        bindingSearchCropImageActivity = DataBindingUtil.inflate(layoutInflater, R.layout.activity_search_crop_image, null, false)

        return bindingSearchCropImageActivity.root
    }

    /**
     * Acts only on RESULT_OK. For 1337 the uri comes from imagePicker.getCapturedImageUri() rather
     * than the returned intent, while 7331 and 3554 use intent.data; other codes or a null uri
     * keep the current image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1337 ->
                    imagePicker?.getCapturedImageUri()?.let{ capturedImageUri -> resetWithImage(capturedImageUri) }
                7331,
                3554 ->
                    intent?.let{
                        it.data?.let {
                            resetWithImage(it)
                        }
                    }
            }
        }
    }

    override fun showEmpty() {
        if (searchImageUri != null) {
            // Since we have the searchImageUri, no need to start new activity.
            val intent = intent.apply {
                putExtra(EXTRA_IMAGE_URI, imageUri)
                putExtra(EXTRA_CROP_RECT, viewModel.getCropRect())
                putExtra(EXTRA_CROP_CHANGE, viewModel.isCropChanged())
            }
            setResult(7777, intent)
        }
        else {
            // Without a searchImageUri the crop goes straight to ImageSearchActivity, and finish
            // runs in both branches.
            startActivity(createSearchIntent(viewModel.getCropRect()))
        }
        finish()
    }

    override fun showMessage(stringResourceId: Int) {
        setTitle(stringResourceId)
    }

    /**
     * Handler() posts to the calling thread's looper. After 200 ms any passed cropRect is applied,
     * the overlay hidden in setupViews is shown again and the crop is marked changed; after
     * resetWithImage the posted block does nothing.
     */
    override fun showImage(bitmap: Bitmap) {
        bindingSearchCropImageActivity.cropImageView.setImageBitmap(bitmap)

        Handler().postDelayed({
            cropRect?.let{
                bindingSearchCropImageActivity.cropImageView.setShowCropOverlay(true)
                bindingSearchCropImageActivity.cropImageView.setCropRect(it)

                viewModel.setCropChanged(true)
            }

        }, 200)
    }

    /**
     * Copies the view's current crop rectangle into the view model, where showEmpty reads it
     * through getCropRect.
     */
    override fun clearContent() {
        viewModel.setCropRect(bindingSearchCropImageActivity.cropImageView.cropRect)
    }

    override fun dismiss() {
        // The presenter dismisses when the image cannot be loaded: there is nothing to crop.
        finish()
    }

    override fun onCropOverlayReleased(rect: Rect?) {
        rect?.let {
            viewModel.setCropChanged(true)
        }
    }

    /**
     * For gallery and camera the picker opens again and the activity stays open, so a new pick
     * replaces the image; with no picker nothing happens. Any other code, including the default 0,
     * just finishes.
     */
    fun handleBackAction() {
        // 7331: gallery, 1337: camera, 3554: image shared from another app
        requestCode.let {
            when (it) {
                7331 -> {
                    imagePicker?.launchGallery()
                }
                1337 -> {
                    imagePicker?.launchCamera()
                }
                3554 -> {
                    // This is triggered via External Sources, so No need to return back to the
                    // same screen. So immediately move the task to background.
                    moveTaskToBack(true)
                    finish()
                }
                else ->
                    finish()
            }
        }
    }

    private fun onCloseClicked(activity: SearchCropImageActivity, view: View) {
        activity.handleBackAction()
    }

    private fun onSearchClicked(activity: SearchCropImageActivity, view: View) {
        activity.presenter.onAction()
    }

    /**
     * A missing request code reads as 0, and absent uris, rect and strings stay null. API 33 and
     * later use the typed getParcelableExtra, while older versions use the untyped calls on the
     * same extras.
     */
    private fun readIntentExtras() {
        intent.extras?.let {
            it.getInt(EXTRA_REQUEST_CODE).let {
                requestCode = it
            }

            if (Build.VERSION.SDK_INT >= 33) {
                searchImageUri = intent.getParcelableExtra(EXTRA_SEARCH_IMAGE_URL, Uri::class.java)
                imageUri = intent.getParcelableExtra(EXTRA_INTENT_IMAGE_URL, Uri::class.java)
                cropRect = intent.getParcelableExtra(EXTRA_IMAGE_RECT, Rect::class.java)
            } else {
                searchImageUri = intent.getParcelableExtra(EXTRA_SEARCH_IMAGE_URL)
                imageUri = it.getParcelable(EXTRA_INTENT_IMAGE_URL)
                cropRect = it.getParcelable(EXTRA_IMAGE_RECT)
            }

            sourcePgn = it.getString(EXTRA_SOURCE_SCREEN_PGN)
            sourceSsc = it.getString(EXTRA_SOURCE_SCREEN_SSC)
        }
    }

    private fun setupViews() {
        val action = getIntent().getAction()
        val type = getIntent().getType()

        // For an ACTION_SEND image share, the EXTRA_STREAM uri is copied into the intent data and
        // onActivityResult is called directly with 3554, so the shared image loads through
        // resetWithImage like a gallery pick.
        if (Intent.ACTION_SEND == action && type != null && type.startsWith("image/")) {
            viewModel.setEntryPoint("external_link")
            getIntent().setData(getIntent().getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

            requestCode = 3554
            onActivityResult(3554, RESULT_OK, getIntent())
        }

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_gray_24)

        // With a passed rectangle the overlay stays hidden until showImage applies it, and the
        // crop counts as changed from the start.
        if (cropRect != null) {
            bindingSearchCropImageActivity.cropImageView.setShowCropOverlay(false)
            viewModel.setCropChanged(true)
        }

        bindingSearchCropImageActivity.btnCancelSearch.setOnClickListener { onCloseClicked(this,it) }
        bindingSearchCropImageActivity.btnSearchResult.setOnClickListener { onSearchClicked(this, it) }
        bindingSearchCropImageActivity.cropImageView.setAutoZoomEnabled(false)

        // searchImageUri takes precedence and is copied into imageUri, so showEmpty and
        // createSearchIntent report the image actually shown.
        searchImageUri?.let {
            imageUri = it
            presenter.onImageUri(it)
        }
        ?: imageUri?.let{
            presenter.onImageUri(it)
        }

        bindingSearchCropImageActivity.cropImageView.setOnSetCropOverlayReleasedListener(this)
        bindingSearchCropImageActivity.cropImageView.setMinCropResultSize(100, 100)

        imagePicker = ImagePickerFactory.forActivity(this)
    }

    /**
     * The label is sourcePgn when set, otherwise photoshare for request code 3554. For example, a
     * share with no sourcePgn gives sourceScreen upload_photoshare, and sourcePgn home gives
     * upload_home.
     */
    fun createSearchIntent(rect: Rect?): Intent {

        val ssc = sourcePgn?:
                if (requestCode == 3554) "photoshare" else ""

        // Now Launch the Image Search Activity using the Cropped Image..
        return ImageSearchActivity.createLaunchIntent(this,
            cropImageUri = imageUri,
            cropRect = rect,
            sourceScreen = "upload_" + ssc,
            isCropChange = viewModel.isCropChanged())
    }

    /**
     * The uri goes to presenter.onActivityResult rather than this activity's onActivityResult, so
     * resetWithImage is not called from here.
     */
    override fun onImagePicked(imageUri: Uri, legacyRequestCode: Int) {
        // Forward the picked image to the presenter as an activity result
        val intent = Intent().apply {
            data = imageUri
        }
        presenter.onActivityResult(legacyRequestCode, RESULT_OK, intent)
    }

    /**
     * Dropping cropRect keeps showImage from reapplying the old rectangle to the new image, and
     * clearing the view removes the old bitmap before the presenter loads the new one.
     */
    fun resetWithImage(newImageUri : Uri) {
        imageUri = newImageUri
        cropRect = null
        bindingSearchCropImageActivity.cropImageView.clearImage()

        presenter.onImageUri(newImageUri)
    }
}
