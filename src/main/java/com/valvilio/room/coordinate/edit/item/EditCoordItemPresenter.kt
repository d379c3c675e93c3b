/*
 * Runs the item editor of a coordinate. It opens the genre, color, brand, marketplace-item and
 * free-crop screens, each with its own request code, and onActivityResult writes what they return
 * into the view's itemViewModel. After each result, onProductTapped recomputes the editing flag
 * and the visibility flag. On completion, onColorTapped checks that genre and color are set,
 * uploads a pending cropped image if there is one, then builds a CoordinateItemModel into the
 * shared editViewModel and navigates away. Every Rx subscription goes into disposables, and click
 * tracking reads the product, the user and the coordinate uuid from the view models.
 */
package com.valvilio.room.coordinate.edit.item

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Parcelable

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.crop.BaseCropImageActivity
import com.valvilio.room.common.crop.FreeCropImageActivity
import com.valvilio.room.common.image.Dimension
import com.valvilio.room.common.image.ImageProcessingRepository
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.coordinate.CoordinateRepository
import com.valvilio.room.coordinate.create.brand.BrandItemModel
import com.valvilio.room.coordinate.create.brand.BrandSelectionActivity
import com.valvilio.room.coordinate.create.colorselection.ColorSelectActivity
import com.valvilio.room.coordinate.create.genre.GenreSelectActivity
import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository
import com.valvilio.room.coordinate.create.itemselection.ItemSelectActivity
import com.valvilio.room.coordinate.edit.CoordinateBaseView
import com.valvilio.room.coordinate.edit.image.ImageCropHandler
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.coordinate.ColorAppModel
import com.valvilio.room.model.coordinate.CoordinateGenreModel
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.CoordinateItemModel
import com.valvilio.room.model.coordinate.ProductModel
import unnamed.RoomRatTracker
import com.valvilio.room.services.sso.Session
import com.valvilio.room.utils.computationToMain

import io.reactivex.Observable

import javax.inject.Inject

import timber.log.Timber

class EditCoordItemPresenter(view: EditCoordItemMvp.View) : CorePresenter<EditCoordItemMvp.View>(view), EditCoordItemMvp.Presenter {

    @Inject
    lateinit var repository: CoordinateRepository

    @Inject
    lateinit var ichibaItemRepository: IchibaItemRepository

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var session: Observable<Session>

    @Inject
    lateinit var imageProcessingRepository: ImageProcessingRepository

    private var imageCropHandler = ImageCropHandler()

    init {
        // Fills every lateinit field. The fields are only usable after this injection; reading one
        // earlier throws UninitializedPropertyAccessException.
        RoomApp.netComponent.inject(this)
    }

    override fun onAddItem() {
        // Defaults to true while the key has never been written. onGenreTapped stores false, and
        // from then on the flag stays false.
        view.itemViewModel.flagData.value = sharedPreferences.getBoolean("coordinate_edit_item_message_key", true)
        view.showItemList()
        // Each call adds a new session subscription. Every emission that carries a user stores
        // that user and sends a tracking event.
        disposables.add(session.doOnNext {
            val user = it.user
            if (user != null) {
                view.itemViewModel.user = user
                refreshTracking(this)
            }
        }.subscribe())
    }

    override fun onImageSelected(image: CoordinateImageModel) {
        val path = image.url
        if (path != null) {
            // The target is square, with the dimension used for both sides.
            val itemWidth = resources.getDimensionPixelSize(2131165335)
            val size = Dimension(itemWidth, itemWidth)
            // May be null when the image lacks a width or height; it is passed to
            // loadBitmapFromPath as is.
            val imageCropRect = image.toCropRect()
            disposables.add(
                    imageProcessingRepository.loadBitmapFromPath(path, imageCropRect, size)
                            .computationToMain()
                            .subscribe(
                                    { bitmap: Bitmap? ->
                                        view.showBitmap(bitmap)
                                    },
                                    { throwable: Throwable ->
                                        Timber.e(throwable, throwable.message)
                                        // A failed load shows null, so the view gets the same null
                                        // it would get for a missing bitmap.
                                        view.showBitmap(null)
                                    }
                            )
            )
        }
    }

    override fun onProductTapped() {
        val coordinateItemModel = view.itemViewModel.item
        val viewModel: EditCoordItemViewModel = view.itemViewModel
        val itemBrandId = coordinateItemModel?.brandId?.toString()

        // Editing starts as true and is reset only when every selection still equals the stored
        // item.
        viewModel.editing = true
        // Compares each current selection with the stored item. With no stored item, every right
        // side is null, so this is true only while all selections are empty. The brand id is
        // compared as a string because itemBrandId comes from toString.
        fun isDataInitializing() = viewModel.genreData.value?.id == coordinateItemModel?.genreLv1Id
                && viewModel.subGenreData.value?.id == coordinateItemModel?.genreLv2Id
                && viewModel.colorData.value?.id == coordinateItemModel?.colorId
                && viewModel.brandData.value?.id == itemBrandId
                && viewModel.textData.value == coordinateItemModel?.size
                && view.itemViewModel.selectedImageData.value == null

        if (isDataInitializing()
                && viewModel.productData.value?.key == coordinateItemModel?.item?.key) {
            viewModel.editing = false
        }
        // Example: nothing changed (editing false) on an already saved edit gives false. Any
        // change, or an edit not yet saved, gives true.
        viewModel.visibilityData.value = viewModel.editing || !view.editViewModel().saved
    }

    /**
     * Returns true for the request codes it handles. For the crop code it returns the crop
     * handler's answer, and for any other code it returns false so the caller can handle it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            // genre selection
            9200 -> {
                trackRatParams()
                data?.extras?.let {
                    with(view.itemViewModel) {
                        // The as? casts turn a parcelable of another type into null, which clears
                        // the stored genre.
                        genreData.value = it.getParcelable<Parcelable>("key-extra-selected-genre-level-1") as? CoordinateGenreModel
                        subGenreData.value = it.getParcelable<Parcelable>("key-extra-selected-genre-level-2") as? CoordinateGenreModel
                    }
                }
                onProductTapped()
                return true
            }
            // color selection
            9300 -> {
                trackRatParams()
                data?.extras?.let {
                    // A missing or mistyped color leaves colorData unchanged, unlike genres, which
                    // are overwritten even with null.
                    val item = it.getParcelable<Parcelable>("extra-key-selected-color-id") as? ColorAppModel
                            ?: return@let
                    with(view.itemViewModel) {
                        colorData.value = item
                    }
                }
                onProductTapped()
                return true
            }
            // brand selection
            9400 -> {
                trackRatParams()
                data?.extras?.let {
                    val brand = it.getParcelable<BrandItemModel>("key-extra-selected-brand")
                    // A null brand keeps the previous selection.
                    if (brand != null) {
                        view.itemViewModel.brandData.value = brand
                    }
                }
                onProductTapped()
                return true
            }
            // Ichiba item selection
            9500 -> {
                // The title is overwritten even when the extra is absent, since getString then
                // returns null. Tracking and the recompute wait for the item fetch below.
                data?.extras?.let { extras ->
                    view.itemViewModel.title = extras.getString("extra-key-ichiba-item-image-url", null)
                    extras.getParcelable<ProductModel>("extra-key-ichiba-item")?.let { product ->
                        product.key?.let { key: String ->
                            disposables.add(ichibaItemRepository.getItem(key)
                                    .doOnError {
                                        // Errors are passed to handleError here. The subscriber's
                                        // empty error callback keeps RxJava from raising an
                                        // unhandled-error exception.
                                        handleError(it, 0)
                                    }
                                    .subscribe({ item: ItemModel ->
                                        val productData = ProductModel(item.id, product.key, product.price, null, product.name, product.url, null, null, null, null, null, item.shop)
                                        view.itemViewModel.productData.value = productData
                                        refreshTracking(this@EditCoordItemPresenter)
                                        // Runs only after a successful fetch, so a failed lookup
                                        // leaves productData and visibility unchanged.
                                        onProductTapped()
                                    }, { _: Throwable -> }))
                        }
                    }
                }
                return true
            }
            // image crop
            7777 -> {
                trackRatParams()
                // handleCropResult runs inside the handler's callback and reads the same intent.
                val result = BaseCropImageActivity.cropRequestHandler.handleResult(requestCode, resultCode, data) {
                    handleCropResult(this, data)
                }
                // A new selectedImageData makes isDataInitializing false, so a crop alone counts
                // as an edit.
                onProductTapped()
                return result
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Opens the free-crop screen for the current image's URL. Delete, replace and rotate are
     * turned off, and the result comes back under the crop request code.
     */
    override fun onAttachContext(context: Context) {
        view.itemViewModel.image?.let {
            it.url?.let { path: String ->
                val intent = FreeCropImageActivity.createIntentForUri(context, Uri.parse(path))
                intent.putExtra("free_crop_image_title", context.getString(R.string.crop_coordinate_image_title))
                intent.putExtra("warning_text_visibility", false)
                // A newer crop selection takes priority over the stored image's rectangle as the
                // default crop.
                val bmpRect = view.itemViewModel.selectedImageData.value ?: view.itemViewModel.imageData.value

                if (bmpRect != null) {
                    bmpRect.toCropRect()?.let {
                        intent.putExtra(BaseCropImageActivity.EXTRA_CROP_RECT_DEFAULT, it)
                    }
                }
                intent.putExtra("is_image_user_uploaded", true)
                FreeCropImageActivity.disableDelete(intent)
                FreeCropImageActivity.disableReplace(intent)
                FreeCropImageActivity.disableRotate(intent)
                view.startActivityForResult2(intent, 7777)
            }
        }
    }

    override fun onCropImage(context: Context) {
        // Opens color selection with the current color id preselected; its result arrives under
        // 9300.
        val model = view.itemViewModel.colorData.value
        view.startActivityForResult2(ColorSelectActivity.newIntent(context, model?.id), 9300)
    }

    override fun onPickImage(context: Context) {
        // Opens genre selection with the current level-1 id and subgenre; its result arrives under
        // 9200.
        val model = view.itemViewModel.genreData.value
        val genreLv1Id = model?.id
        val subGenre = view.itemViewModel.subGenreData.value
        view.startActivityForResult2(GenreSelectActivity.newIntent(context, GenreSelectActivity.Source.COORDINATE, genreLv1Id, subGenre), 9200)
    }

    override fun onColorTapped() {
        // Tracks the register action before validating, so the event is sent even when the checks
        // below stop the save.
        view.saveCoordinate(view.ssc, view.pgn, "register", RoomRatTracker.productItemIds(view.itemViewModel.productData.value))

        // Genre is checked before color, so a missing genre switches to its tab first and the
        // method stops there.
        if (view.itemViewModel.genreData.value == null) {
            view.setTab(2131820776)
            return
        }

        if (view.itemViewModel.colorData.value == null) {
            view.setTab(2131820775)
            return
        }
        // A null uuid means no uploaded image is available, so the item is not saved.
        val onImageUploadComplete: (CoordinateImageModel?) -> Unit = {
            if (it?.uuid == null) view.showMessage("Please edit item image")
            else saveItemAndComplete(this, it)
        }

        // A crop selection wins. Otherwise imageData counts as pending only when it has no uuid
        // yet. Example: imageData with uuid "abc" and no crop gives null, so the else branch
        // passes imageData straight to the save.
        val selectedImage = view.itemViewModel.selectedImageData.value
                ?: view.itemViewModel.imageData.value?.takeIf { it.uuid == null }

        if (selectedImage != null) {
            val localOnImageUploadComplete: (CoordinateImageModel) -> Unit = {
                onImageUploadComplete(it)
            }
            val params = ImageCropHandler.buildCropParams(selectedImage)
            val imageUuid = view.itemViewModel.image?.uuid
            // When the image uuid or the crop params are null, nothing is uploaded and no message
            // is shown.
            if (imageUuid != null && params != null) {
                disposables.add(repository.uploadImage(imageUuid, params)
                        .doOnSubscribe { view.showLoading(null) }. subscribe(
                                { image ->
                                    view.refresh()
                                    localOnImageUploadComplete(image)
                                },
                                { uploadError ->
                                    view.refresh()
                                    // Falls back to the common error string when the exception has
                                    // no message.
                                    view.showMessage(uploadError.message ?: resources.getString(R.string.error_common))
                                }
                        )
                )
            }
        } else {
            // When imageData is null, the callback gets null and shows the edit-image message.
            onImageUploadComplete(view.itemViewModel.imageData.value)
        }
    }

    override fun onCameraCapture(context: Context) {
        // Opens brand selection with the current brand; its result arrives under 9400.
        val model = view.itemViewModel.brandData.value
        view.startActivityForResult2(BrandSelectionActivity.newIntent(context, model), 9400)
    }

    override fun onBrandTapped() {
        // Clears the selection (index -1, no item) before leaving through the same completion
        // action as a save, so no item is stored.
        val editViewModel = view.editViewModel()
        editViewModel.selectedIndex = -1
        editViewModel.selectedItem = null
        CoordinateBaseView.DefaultImpls.navigateToDefault(view, R.id.action_edit_coordinate_item_complete)
    }

    override fun onSaveBitmap(context: Context) {
        // Tracks the ichibalink action with no item ids, then opens marketplace item selection;
        // its result arrives under 9500.
        view.saveCoordinate(view.ssc, view.pgn, "ichibalink", null)

        Intent(context, ItemSelectActivity::class.java).apply {
            putExtra("extra-key-coordinate-uuid", view.editViewModel().coordinate?.uuid)
            // Sends an empty string instead of "No Brand", the placeholder name
            // saveItemAndComplete stores when no brand is chosen.
            if (view.itemViewModel.brandData.value?.name == "No Brand") putExtra("extra-key-brand-name", "")
            else putExtra("extra-key-brand-name", view.itemViewModel.brandData.value?.name)
            putExtra("extra-key-selected-ichiba-item-key", view.itemViewModel.productData.value?.key)

            view.startActivityForResult2(this, 9500)
        }
    }

    override fun onRemoveItem() {
        // Clearing the product goes through the same recompute, so removing an item the stored one
        // had counts as an edit.
        view.itemViewModel.productData.value = null
        onProductTapped()
    }

    override fun onGenreTapped() {
        // Called on dismissal. Storing false hides the message on later onAddItem calls.
        sharedPreferences.edit().putBoolean("coordinate_edit_item_message_key", false).apply()
    }

    private fun trackRatParams() {
        // Builds the click parameters from the login status, the product item ids, the user's
        // account type and id when a user is set, and the coordinate uuid. The built map is then
        // sent as click tracking.
        roomRatTracker.createParamWithLoginStatus(view).let { param ->
            param.setItemIds(RoomRatTracker.productItemIds(view.itemViewModel.productData.value))
            view.itemViewModel.user?.let { user ->
                param.putStringIfPresent("account_type", user.type?.name)
                param.putLongIfPresent("account_id", user.id)
            }
            param.putStringIfPresent("coordinate_id", view.editViewModel().coordinate?.uuid)
            param.build()
        }.let {
            roomRatTracker.trackClickParams(it.toMutableMap())
        }
    }

    companion object {
        private fun refreshTracking(presenter: EditCoordItemPresenter) {
            presenter.trackRatParams()
        }

        // Crop rectangle stored on the image, or null when its size is unknown.
        private fun CoordinateImageModel.toCropRect(): Rect? {
            // Missing offsets default to 0. Example: offsetX 10, offsetY null, width 100, height
            // 50 gives Rect(10, 0, 110, 50).
            val left = offsetX ?: 0
            val top = offsetY ?: 0
            val cropWidth = width
            val cropHeight = height
            return if (cropWidth != null && cropHeight != null) Rect(left, top, cropWidth + left, cropHeight + top) else null
        }

        private fun saveItemAndComplete(presenter: EditCoordItemPresenter, image: CoordinateImageModel?) {
            // A title from marketplace selection becomes a one-image list with the title in the
            // URL position. Otherwise the stored item's images are kept.
            val imageList: List<CoordinateImageModel>? = with(presenter.view.itemViewModel) {
                title?.let {
                    listOf(CoordinateImageModel(null, it, null, null, null, null, null))
                } ?: item?.image
            }

            with(presenter.view.itemViewModel) {
                // Keeps the stored item's uuid and itemTag. A non-numeric brand id becomes null
                // through toIntOrNull, and a missing brand is saved as "No Brand".
                CoordinateItemModel(item?.uuid, null, null, genreData.value?.id, genreData.value?.name, subGenreData.value?.id, subGenreData.value?.name,
                        brandData.value?.id?.toIntOrNull(), brandData.value?.name ?: "No Brand", colorData.value?.id, colorData.value?.name,
                        textData.value, productData.value?.price, productData.value, imageList,
                        item?.itemTag, image)
            }.let {
                // Setting saved makes later visibility depend only on the editing flag.
                presenter.view.editViewModel().apply {
                    selectedItem = it
                    saved = true
                }
            }

            CoordinateBaseView.DefaultImpls.navigateToDefault(presenter.view, R.id.action_edit_coordinate_item_complete)
        }

        private fun handleCropResult(presenter: EditCoordItemPresenter, data: Intent?) {
            // Only a CROP_SUCCESS result with a rectangle changes the selection; any other outcome
            // leaves selectedImageData as it was.
            if (data == null) return
            data.extras?.let {
                val result = it[BaseCropImageActivity.EXTRA_RESULT]
                if (result is BaseCropImageActivity.CropResult && result == BaseCropImageActivity.CropResult.CROP_SUCCESS) {
                    val bmpRect = data.getParcelableExtra<Rect>(BaseCropImageActivity.EXTRA_RECT)
                    if (bmpRect != null) {
                        with(bmpRect) {
                            // Reverses toCropRect: Rect(10, 0, 110, 50) becomes offsets 10 and 0
                            // with size 100 by 50, using the current image's URL.
                            CoordinateImageModel(null, presenter.view.itemViewModel.image?.url, null,
                                    left, top, width(), height())
                        }.let { model ->
                            presenter.view.itemViewModel.selectedImageData.setValue(model)
                        }
                    }
                }
            }
        }
    }
}
